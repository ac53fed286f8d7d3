/*
 * Callback run by ExitPrompt after it has started the final screen.
 */
package com.soldario.compass;

interface BackListener {
	void onBack();
}
