/*
 * Inherits everything from ActionLogReceiver; each broadcast it gets is only logged.
 */
package com.daltedex.smartdialer.websearch;

import com.daltedex.smartdialer.ActionLogReceiver;

public class WebSearchReceiver extends ActionLogReceiver {
}
