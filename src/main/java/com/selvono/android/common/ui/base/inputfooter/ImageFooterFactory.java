/*
 * Builds image-capable input footers and holds the state they share. Each create method checks the
 * context and binds a new ImageInputFooter to the root view in full, compact or voice form. The
 * footer sends its text and chosen images to an InputFooterListener and launches the album or the
 * camera with request codes 10051 and 10050. It expects the host to pass the results back through
 * handleActivityResult. Camera shots are read on a worker thread and return through
 * ImageResultHandler. The send button, image limit, selection, camera Uri and reply flag are
 * fields of the factory, so every footer built by one factory shares them.
 */
package com.selvono.android.common.ui.base.inputfooter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvono.android.common.model.entity.ImageEntity;
import com.selvono.android.common.model.entity.UserSetting;
import com.selvono.android.common.model.image.StringUtils3;
import com.selvono.android.common.model.provider.UserSettingStore;
import com.selvono.android.common.ui.album.LocalAlbumActivity;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds input footers with picture selection.
 */
public class ImageFooterFactory {
	/**
	 * Reassigned by each initFooter, so it points at the newest footer's button.
	 */
	private Button sendButton;
	/**
	 * Limit used for the album's remaining-count extra and for the prompt text.
	 */
	private int maxImageCount = 40;
	Context context;
	/**
	 * Replaced by each album or camera result; ImageResultHandler appends to it and
	 * RemoveImageClickListener removes from it.
	 */
	ArrayList<ImageEntity> selectedImages = null;
	/**
	 * Set by openCamera before the capture and read by the worker thread afterwards.
	 */
	Uri imageUri;
	/**
	 * Set by show, cleared by hide, reported by isOpen.
	 */
	private boolean replyMode = false;

	public ImageFooterFactory(Context context) {
		this.context = context;
	}

	public FooterModule createFooter(View rootView, InputFooterListener selectionListener, Fragment hostFragment) {
		checkContext();
		ImageInputFooter footer = new ImageInputFooter();
		footer.initFooter(rootView, selectionListener, hostFragment, false, false);
		return footer;
	}

	/**
	 * Compact form: no photo or camera entries and no thumbnail manager.
	 */
	public FooterModule createCommentFooter(View rootView, InputFooterListener selectionListener, Fragment hostFragment) {
		checkContext();
		ImageInputFooter footer = new ImageInputFooter();
		footer.initFooter(rootView, selectionListener, hostFragment, true, false);
		return footer;
	}

	/**
	 * Voice form: album results go straight to the listener instead of the thumbnail strip.
	 */
	public FooterModule createVoiceFooter(View rootView, InputFooterListener listener, Fragment fragment) {
		checkContext();
		ImageInputFooter footer = new ImageInputFooter();
		footer.initFooter(rootView, listener, fragment, false, true);
		return footer;
	}

	/**
	 * A null context fails on first use, with an Error rather than an exception.
	 */
	private void checkContext() {
		if (context == null) {
			throw new IllegalAccessError(String.format("%1$s must be init before using!",
					ImageFooterFactory.class.getName()));
		}
	}

	/**
	 * Extends Activity but is created with new, so the system never calls onActivityResult here.
	 * Hosts must forward results through handleActivityResult.
	 */
	class ImageInputFooter extends BaseInputFooter implements TextWatcher, FooterModule {

		/**
		 * Outer reference that the handler and runnables in this package use to reach factory
		 * state.
		 */
		final ImageFooterFactory factory = ImageFooterFactory.this;
		/**
		 * Reused: each send overwrites its text and images.
		 */
		ImageDraft sendParams;
		InputFooterListener selectionListener;
		UserSetting userSetting = UserSettingStore.getInstance().loadSetting();
		boolean compactMode;
		LinearLayout imageContainer;
		private LinearLayout photoLayout;
		HorizontalScrollView imageScrollView;
		private EditText commentInput;
		TextView countText;
		TextView selectedCountText;
		TextView picPromptText;
		List<ImageEntity> imageList;
		Fragment hostFragment;
		SelectedPicsManager imageAdapter;
		ArrayList<String> pendingPaths = new ArrayList<String>();
		boolean nightTheme;

		/**
		 * Must run once, right after construction. bindViews gets 0, so editText is the view with
		 * id editext_comment, the same view commentInput finds below.
		 */
		public void initFooter(View rootView, InputFooterListener selectionListener, Fragment hostFragment,
				boolean compactMode, boolean voiceMode) {
			super.bindViews(rootView, 0, voiceMode);
			this.nightTheme = UserSettingStore.getInstance().loadSetting().isIsNightMode();
			this.selectionListener = selectionListener;
			this.compactMode = compactMode;
			this.hostFragment = hostFragment;
			this.sendParams = new ImageDraft();
			this.imageList = new ArrayList<ImageEntity>();
			this.commentInput = (EditText) rootView.findViewById(R.id.editext_comment);
			this.imageContainer = (LinearLayout) rootView.findViewById(R.id.lin_pics_h);
			this.countText = (TextView) rootView.findViewById(R.id.tv_pic_num);
			this.selectedCountText = (TextView) rootView.findViewById(R.id.tv_has_num);
			this.imageScrollView = (HorizontalScrollView) rootView.findViewById(R.id.scroll_h);
			this.picPromptText = (TextView) rootView.findViewById(R.id.tv_pic_num_promt);
			// The listeners passed in are field initialisers, so they already exist here even
			// though they are declared further down.
			if (!compactMode) {
				this.imageAdapter = new SelectedPicsManager(context, imageContainer, albumClickListener,
						removeClickListener);
			}
			this.commentInput.addTextChangedListener(this);
			sendButton = (Button) rootView.findViewById(R.id.chatting_comment_send);
			sendButton.setOnClickListener(new SendClickListener(this));
			this.photoLayout = (LinearLayout) rootView.findViewById(R.id.lin_add_photo);
			if (!compactMode) {
				this.photoLayout.setVisibility(View.VISIBLE);
				this.takePicLayout.setVisibility(View.VISIBLE);
				this.photoLayout.setOnClickListener(new AddPhotoClickListener(this));
				this.takePicLayout.setOnClickListener(new CameraClickListener(this));

				// faceBlock is found by the same id as viewPagerBlock.
				if (voiceMode) {
					ImageButton voiceButton = (ImageButton) rootView.findViewById(R.id.chatting_voice);
					ImageButton commentButton = (ImageButton) rootView.findViewById(R.id.chatting_input);
					final View voiceBar = rootView.findViewById(R.id.input_footer_bar_voice);
					final View faceBlock = rootView.findViewById(R.id.face_viewpager_block);
					voiceButton.setOnClickListener(new VoiceButtonClickListener(this, voiceBar, faceBlock));
					commentButton.setOnClickListener(new VoiceInputClickListener(this, voiceBar));
				}
			} else {
				this.photoLayout.setVisibility(View.GONE);
				this.takePicLayout.setVisibility(View.GONE);
			}

		}

		/**
		 * A Handler built with no arguments binds to the Looper of the thread that builds the
		 * footer; ImageSaveRunnable sends to it from its worker thread.
		 */
		final Handler imageHandler = new ImageResultHandler(this);

		View.OnClickListener albumClickListener = new AlbumClickListener(this);
		View.OnClickListener removeClickListener = new RemoveImageClickListener(this);

		/**
		 * Returns the send button, not the root view given to initFooter.
		 */
		@Override
		public View getRootView() {
			return sendButton;
		}

		@Override
		public void show() {
			// Opens the footer for a reply with the panel, pager and indicator hidden, then
			// focuses the edit text and toggles the keyboard.
			super.showFooter();
			replyMode = true;
			viewPagerBlock.setVisibility(View.GONE);
			viewPager.setVisibility(View.GONE);
			pageIndicator.setVisibility(View.GONE);
			editText.setHint(context.getResources().getString(R.string.reply_something));
			editText.requestFocus();
			UIHelper.toggleKeyboard(editText);
		}

		@Override
		public void hide() {
			// factory.selectedImages and the thumbnails in imageAdapter are left as they are.
			// onDestroy empties the adapter.
			super.hideFooter();
			replyMode = false;
			editText.setText("");
			imageList.clear();
			this.updateCountViews();
			this.updateSendButton();
		}

		/**
		 * Closes the keyboard and the panel and restores the face icon; text, images and footer
		 * visibility are kept.
		 */
		@Override
		public void reset() {
			UIHelper.hideKeyboard(editText);
			viewPagerBlock.setVisibility(View.GONE);
			if (nightTheme)
				checkIconButton.setImageResource(R.drawable.btn_select_btn_nor);
			else
				checkIconButton.setImageResource(R.drawable.btn_select_addbg);
		}

		@Override
		public void insertText(String text) {
			this.editText.setText(text);
			// The cursor goes after the last character, e.g. position 3 for "abc".
			this.editText.setSelection(text.length());
		}

		@Override
		public String getInputText() {
			return this.editText.getText().toString();
		}

		/**
		 * Blank text with no images, e.g. "  ", shows a toast; otherwise the draft gets the
		 * untrimmed text and the footer's image list.
		 */
		public void sendMessage() {
			if (StringUtils3.isEmpty(commentInput.getText().toString().trim())
					&& (imageList == null || imageList.size() == 0)) {
				ToastUtils.showToast(context, "您还没输入任何内容");
			} else {
				sendParams.setText(editText.getText().toString());
				sendParams.setImages(imageList);
				selectionListener.onSend(sendParams);
			}
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			if (resultCode == Activity.RESULT_OK) {
				switch (requestCode) {
				// Camera: asks the media scanner to index the file, starts a fresh selection and
				// reads the image off this thread; a null imageUri gets the no-storage toast
				// instead.
				case 10050: // camera
					if (imageUri != null) {
						Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						intent.setData(imageUri);
						context.sendBroadcast(intent);
						selectedImages = new ArrayList<ImageEntity>();
						new Thread(new ImageSaveRunnable(this)).start();
					} else
						ToastUtils.showToast(context, R.string.msg_nosdcard);
					break;
				// Voice footers pass the list to the listener and then clear it, so a listener
				// holding that same list sees it emptied; other footers add it to the strip.
				case 10051: // album
					selectedImages = (ArrayList<ImageEntity>) data.getSerializableExtra("selectedAlbumImages");
					if (voiceMode) {
						selectionListener.onImagesSelected(selectedImages);
						selectedImages.clear();
					} else {
						addImages(selectedImages);
					}
					break;
				}
			}

		}

		/**
		 * Ignores a null or empty list. Otherwise it shows the thumbnail pane, appends to
		 * imageList, hands the list to the thumbnail manager, refreshes the counts and the button,
		 * and scrolls to the end later.
		 */
		final void addImages(ArrayList<ImageEntity> selectedImages) {
			if (selectedImages != null && selectedImages.size() > 0) {
				this.picsLayout.setVisibility(View.VISIBLE);
				this.viewPager.setVisibility(View.GONE);
				this.pageIndicator.setVisibility(View.GONE);
				this.selectLayout.setVisibility(View.GONE);
				selectionListener.onImagesSelected(selectedImages);
				imageList.addAll(selectedImages);
				imageAdapter.setImages(selectedImages);
				updateCountViews();
				updateSendButton();
				imageScrollView.post(new ScrollToEndRunnable(this));
			}
		}

		/**
		 * The prompt gets the chosen and remaining counts: 5 images with the limit of 40 give 5
		 * and 35.
		 */
		final void updateCountViews() {
			if (imageList.size() > 0) {
				selectedCountText.setVisibility(View.VISIBLE);
				countText.setVisibility(View.VISIBLE);
				countText.setText(imageList.size() + "");

			} else {
				countText.setVisibility(View.GONE);
				selectedCountText.setVisibility(View.GONE);
			}
			picPromptText.setText(context.getResources().getString(R.string.select_photo_num_promt, imageList.size(),
					maxImageCount - imageList.size()));
		}

		/**
		 * Active style when the edit text holds any character or an image is chosen; otherwise the
		 * day or night disabled style.
		 */
		final void updateSendButton() {
			if (editText.getText().toString().length() > 0 || imageList.size() > 0) {
				sendButton.setBackgroundResource(R.drawable.bg_footer_input_send);
				sendButton.setTextColor(context.getResources().getColor(R.color.white));
			} else {
				if (userSetting.isIsNightMode()) {
					sendButton.setBackgroundResource(R.drawable.btn_pb_blue_bar_d_1);
					sendButton.setTextColor(context.getResources().getColor(R.color.bg_commen_list_night));

				} else {
					sendButton.setBackgroundResource(R.drawable.btn_pb_blue_bar_d);
					sendButton.setTextColor(context.getResources().getColor(R.color.gray));
				}
			}
		}

		/**
		 * The remaining count is maxImageCount - 1 - size + 1, e.g. 40 - 1 - 3 + 1 = 36. Without a
		 * host fragment, the context must be an Activity to launch.
		 */
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		final void openAlbum() {
			Intent intent = new Intent(context, LocalAlbumActivity.class);
			int remainCount = maxImageCount - 1 - imageList.size() + 1;
			intent.putExtra("maxImageCount", remainCount);
			intent.putExtra("selectedAlbumImages", selectedImages);
			if (hostFragment != null)
				hostFragment.startActivityForResult(intent, 10051);
			else
				((Activity) context).startActivityForResult(intent, 10051);
		}

		/**
		 * The Uri is saved on the factory before launch, so the result code and the worker thread
		 * can find the file.
		 */
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		final void openCamera() {

			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				imageUri = UIHelper.getOutputFileUri(1);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				if (hostFragment != null)
					hostFragment.startActivityForResult(intent, 10050);
				else
					((Activity) context).startActivityForResult(intent, 10050);
			} else {
				ToastUtils.showToast(context, R.string.msg_nosdcard);
			}
		}

		@Override
		public void handleActivityResult(int requestCode, int resultCode, Intent data) {
			this.onActivityResult(requestCode, resultCode, data);
		}

		/**
		 * factory.selectedImages is kept; the thumbnail manager exists only for non-compact
		 * footers.
		 */
		@Override
		public void onDestroy() {
			imageList.clear();
			if (imageAdapter != null)
				imageAdapter.clear();
		}

		@Override
		public boolean isOpen() {
			return replyMode;
		}
		
		/**
		 * Unlike updateSendButton, this trims, so "  " with no images gives the disabled style.
		 */
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (s.toString().trim().length() > 0 || imageList.size() > 0) {
				sendButton.setBackgroundResource(R.drawable.bg_footer_input_send);
				sendButton.setTextColor(context.getResources().getColor(R.color.white));
			} else {
				if (userSetting.isIsNightMode()) {
					sendButton.setBackgroundResource(R.drawable.btn_pb_blue_bar_d_1);
					sendButton.setTextColor(context.getResources().getColor(R.color.bg_commen_list_night));
				} else {

					sendButton.setBackgroundResource(R.drawable.btn_pb_blue_bar_d);
					sendButton.setTextColor(context.getResources().getColor(R.color.gray));
				}

			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}

}
