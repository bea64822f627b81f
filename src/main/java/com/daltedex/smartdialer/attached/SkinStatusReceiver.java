/*
 * Inherits everything from ActionLogReceiver; each broadcast it gets is only logged.
 */
package com.daltedex.smartdialer.attached;

import com.daltedex.smartdialer.ActionLogReceiver;

public class SkinStatusReceiver extends ActionLogReceiver {
}
