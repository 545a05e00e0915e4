/*
 * Builds a platform alert dialog from string resource ids. The Builder only records the title,
 * message, buttons, view, theme and cancelable flag, and create() applies them to a new dialog in
 * one pass. A zero id or a null view leaves that part unset, so a caller sets only the parts it
 * needs.
 */
package kr.co.quametor.android.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * The platform AlertDialog, built from resource ids. The theme is a platform dialog theme number
 * (1 is THEME_TRADITIONAL); 0, the default, takes the app's own dialog theme.
 */
public class AlertDialog extends android.app.AlertDialog {
	/**
	 * Being protected, it is reached from outside the package only by subclasses; Builder.create()
	 * calls it with the recorded theme.
	 */
	protected AlertDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private final Context mContext;
		private int mTheme;
		private int mTitleId;
		private int mMessageId;
		/**
		 * Starts as true, so a dialog can be cancelled unless setCancelable(false) is called.
		 */
		private boolean mCancelable = true;
		private int mPositiveTextId;
		private DialogInterface.OnClickListener mPositiveListener;
		private int mNegativeTextId;
		private DialogInterface.OnClickListener mNegativeListener;
		private View mView;

		public Builder(Context context) {
			mContext = context;
		}

		public Builder setTitle(int titleId) {
			mTitleId = titleId;
			return this;
		}

		public Builder setMessage(int messageId) {
			mMessageId = messageId;
			return this;
		}

		public Builder setTheme(int theme) {
			mTheme = theme;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			mCancelable = cancelable;
			return this;
		}

		public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
			mPositiveTextId = textId;
			mPositiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
			mNegativeTextId = textId;
			mNegativeListener = listener;
			return this;
		}

		public Builder setView(View view) {
			mView = view;
			return this;
		}

		/**
		 * Each resource id is tested against 0 because 0 is never a valid resource id and so marks
		 * a part as not set. Text is resolved with getText, so styled string resources keep their
		 * spans. A button listener may be null, and the button is added all the same.
		 */
		public AlertDialog create() {
			AlertDialog dialog = new AlertDialog(mContext, mTheme);
			if (mTitleId != 0) {
				dialog.setTitle(mTitleId);
			}
			if (mMessageId != 0) {
				dialog.setMessage(mContext.getText(mMessageId));
			}
			if (mPositiveTextId != 0) {
				dialog.setButton(BUTTON_POSITIVE, mContext.getText(mPositiveTextId), mPositiveListener);
			}
			if (mNegativeTextId != 0) {
				dialog.setButton(BUTTON_NEGATIVE, mContext.getText(mNegativeTextId), mNegativeListener);
			}
			if (mView != null) {
				dialog.setView(mView);
			}
			dialog.setCancelable(mCancelable);
			return dialog;
		}
	}
}
