/*
 * Inherits everything from ActionLogReceiver; each broadcast it gets is only logged.
 */
package com.daltedex.smartdialer.commercial.ots;

import com.daltedex.smartdialer.ActionLogReceiver;

public class NetworkReceiver extends ActionLogReceiver {
}
