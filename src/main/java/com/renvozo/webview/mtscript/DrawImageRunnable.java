/*
 * Carries one parsed drawImage model to a worker thread and calls the owning command's drawImages
 * with it, reaching the owner through the handler.
 */
package com.renvozo.webview.mtscript;

final class DrawImageRunnable implements Runnable {
	final DrawImageHandler handler;
	final MTCommandDrawImageScript.Model model;

	DrawImageRunnable(DrawImageHandler handler, MTCommandDrawImageScript.Model model) {
		this.handler = handler;
		this.model = model;
	}

	@Override
	public void run() {
		handler.owner.drawImages(model);
	}
}
