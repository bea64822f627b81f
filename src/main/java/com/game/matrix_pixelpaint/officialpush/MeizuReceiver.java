/*
 * Plain ActionLogReceiver subclass: received actions are logged and nothing else happens.
 */
package com.game.matrix_pixelpaint.officialpush;

import com.daltedex.smartdialer.ActionLogReceiver;

public class MeizuReceiver extends ActionLogReceiver {
}
