/*
 * Plain ActionLogReceiver subclass: received actions are logged and nothing else happens.
 */
package com.daltedex.smartdialer.bibiproxy;

import com.daltedex.smartdialer.ActionLogReceiver;

public class AndesSystemReceiver extends ActionLogReceiver {
}
