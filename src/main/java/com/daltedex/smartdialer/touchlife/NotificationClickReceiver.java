/*
 * Adds nothing to ActionLogReceiver, so each received broadcast is only logged.
 */
package com.daltedex.smartdialer.touchlife;

import com.daltedex.smartdialer.ActionLogReceiver;

public class NotificationClickReceiver extends ActionLogReceiver {
}
