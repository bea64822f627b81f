/*
 * Adds nothing to ActionLogReceiver, so each received broadcast is only logged.
 */
package com.daltedex.smartdialer.feedsNew;

import com.daltedex.smartdialer.ActionLogReceiver;

public class PushHotNewsReceiver extends ActionLogReceiver {
}
