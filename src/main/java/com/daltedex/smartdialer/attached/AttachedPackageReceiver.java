/*
 * Adds nothing to ActionLogReceiver, so each received broadcast is only logged.
 */
package com.daltedex.smartdialer.attached;

import com.daltedex.smartdialer.ActionLogReceiver;

public class AttachedPackageReceiver extends ActionLogReceiver {
}
