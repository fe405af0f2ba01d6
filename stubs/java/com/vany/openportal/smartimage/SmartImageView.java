/*
 * Stand-in for the SmartImageView library class (com.vany.openportal.smartimage.SmartImageView),
 * which no registry serves: an ImageView that loads its URL in the background through the app's
 * own BitmapLoader (Zjicm.getmBitmapLoader()) and shows it.
 */
package com.vany.openportal.smartimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.edu.zjicm.Zjicm;
import com.edu.zjicm.utils.BitmapLoader;

public class SmartImageView extends ImageView {

	private String url;
	// BitmapLoader keeps handlers only weakly, so the view holds the current one.
	private BitmapLoader.BitmapLoaderHandler handler;

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageUrl(final String url) {
		this.url = url;
		handler = new BitmapLoader.BitmapLoaderHandler() {
			@Override
			public void onLoading() {
			}

			@Override
			public void onLoaded(Bitmap bitmap) {
				// A reused list row shows only the image of the URL it was given last.
				if (bitmap != null && url.equals(SmartImageView.this.url)) {
					setImageBitmap(bitmap);
				}
			}
		};
		((Zjicm) getContext().getApplicationContext()).getmBitmapLoader()
				.loadImageFromURL(url, handler);
	}
}
