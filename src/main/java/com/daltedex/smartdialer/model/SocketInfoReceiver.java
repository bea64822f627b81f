/*
 * Inherits everything from ActionLogReceiver; each broadcast it gets is only logged.
 */
package com.daltedex.smartdialer.model;

import com.daltedex.smartdialer.ActionLogReceiver;

public class SocketInfoReceiver extends ActionLogReceiver {
}
