/*
 * Adds nothing to ActionLogReceiver, so each received broadcast is only logged.
 */
package com.daltedex.smartdialer.listener;

import com.daltedex.smartdialer.ActionLogReceiver;

public class HangupReceiver extends ActionLogReceiver {
}
