/*
 * Plain ActionLogReceiver subclass: received actions are logged and nothing else happens.
 */
package com.daltedex.smartdialer.commercial.ots;

import com.daltedex.smartdialer.ActionLogReceiver;

public class ScreenReceiver extends ActionLogReceiver {
}
