/*
 * Inherits everything from ActionLogReceiver; each broadcast it gets is only logged.
 */
package com.daltedex.smartdialer.inappmessage;

import com.daltedex.smartdialer.ActionLogReceiver;

public class ActionCallbackReceiver extends ActionLogReceiver {
}
