/*
 * Bottom navigation tab button that fills the inherited unchecked and checked drawable slots with
 * icons scaled to one fixed height. setDefaultState takes icons from resource ids, otherwise
 * resolves a local drawable name or the built-in defaults and calls itself again with a ModuleItem
 * built from those ids. Items of type "31" put their icons into the background slots instead of
 * the icon slots. loadUnCheckedImg fetches the normal URL through Universal Image Loader and
 * starts loadCheckedImg for the pressed URL only after that succeeds. Whenever no pressed image is
 * available, the normal icon is reused and the server's main color is applied as the tint.
 */
package com.ixnevex.appfactory.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixnevex.appfactory.R;
import com.ixnevex.assembly.util.BitmapUtil;
import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.RadioButtonX;
import com.ixnevex.model.ModuleItem;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

/**
 * 主页表格状模式底部导航按钮
 *
 */
public class HomeNavigateRadioBtn extends RadioButtonX {

	public static final String TAG = HomeNavigateRadioBtn.class.getSimpleName();

	protected Context context;

	public HomeNavigateRadioBtn(Context context) {
		super(context);
		this.context = context;
	}

	public HomeNavigateRadioBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public HomeNavigateRadioBtn(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Fills the drawables synchronously from local sources only; item.type must be non-null
	 * because every branch calls equals on it, and the drawables behind the ids must be
	 * BitmapDrawables.
	 */
	public void setDefaultState(ModuleItem item) {

		//网络图片链接 imgNormalUrl
		//本地图片资源名称 imgNormalLocalPath
		//本地资源ID imgNormalResId
		if (item.imgNormalResId > 0) {
			// The drawables of the resource ids must be BitmapDrawables for the cast.
			BitmapDrawable uncheckedDrawable = (BitmapDrawable) getResources().getDrawable(item.imgNormalResId);
			// Type "31" routes the icon into the background slot, so the same ModuleItem can feed
			// either the icon pair or the background pair.
			if (item.type.equals("31")) {
				uncheckedBgDrawable = new BitmapDrawable(getResources(), zoomeBitmap(uncheckedDrawable.getBitmap()));
			} else {
				this.uncheckedDrawable = new BitmapDrawable(getResources(), zoomeBitmap(uncheckedDrawable.getBitmap()));
			}
			//选中状态图标资源
			if (item.imgPressResId > 0) {
				BitmapDrawable checkedDrawable = (BitmapDrawable) getResources().getDrawable(item.imgPressResId);
				if (item.type.equals("31")) {
					checkedBgDrawable = new BitmapDrawable(getResources(), zoomeBitmap(checkedDrawable.getBitmap()));
				} else {
					this.checkedDrawable = new BitmapDrawable(getResources(), zoomeBitmap(checkedDrawable.getBitmap()));
				}
				updateEffDrawable();
			} else {
				// With no pressed resource, the checked state reuses the already scaled unchecked
				// bitmap; scaling it again to the same fixed height keeps its size.
				Drawable checkedDrawable = new BitmapDrawable(getResources(),
						zoomeBitmap(Bitmap.createBitmap(uncheckedDrawable.getBitmap())));
				if (item.type.equals("31")) {
					checkedBgDrawable = checkedDrawable;
				} else {
					this.checkedDrawable = checkedDrawable;
				}
				updateEffDrawable();
				// The checked state then looks different from the unchecked one only through this
				// tint with the server's main color.
				setTint(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor(), uncheckedTextColor);
			}
		} else if (!TextUtils.isEmpty(item.imgNormalLocalPath)) {
			//菜单有本地图片
			int normalId = Utility.getResId(context, FileUtil.getFileNameNoSuffix(item.imgNormalLocalPath), "drawable");
			// checkId is passed along as resolved, even when the pressed local path names no
			// drawable.
			int checkId = Utility.getResId(context, FileUtil.getFileNameNoSuffix(item.imgPressLocalPath), "drawable");
			// An unresolved normal name replaces both ids with the defaults, discarding any
			// checkId that did resolve.
			if (normalId <= 0) {
				normalId = R.drawable.default_navigate_normal;
				checkId = R.drawable.default_navigate_checked;
			}
			// 绘制默认
			setDefaultState(
					new ModuleItem(item.name, normalId, checkId, item.imgNormalUrl, item.imgPressUrl, item.type));
		} else {
			// 绘制默认
			setDefaultState(new ModuleItem(item.name, R.drawable.default_navigate_normal,
					R.drawable.default_navigate_checked, item.imgNormalUrl, item.imgPressUrl, item.type));
		}
	}


	/**
	 * Scales any bitmap to the fixed home_bottom_navigatbtn_height, keeping its aspect ratio; used
	 * for every icon set through setDefaultState and the URL loaders.
	 */
	private Bitmap zoomeBitmap(Bitmap bitmap) {
		float newW = 0;

		int imageShowHeight = 0;
		if (getCompoundPaddingTop() > 0) {
			imageShowHeight = getCompoundPaddingTop();

			newW = imageShowHeight * 1.0f / bitmap.getHeight() * bitmap.getWidth();
		} else {
			int paddTop = getResources().getDimensionPixelSize(R.dimen.home_table_container_paddingtop);
			int paddBot = getResources().getDimensionPixelSize(R.dimen.home_table_container_paddingbottom);
			int canDrawHeight = getResources().getDimensionPixelSize(R.dimen.home_table_btn_height) - paddTop - paddBot;
			imageShowHeight = canDrawHeight - Utility.getTextViewHeight(this) - getCompoundDrawablePadding();
			newW = imageShowHeight * 1.0f / bitmap.getHeight() * bitmap.getWidth();
		}
		imageShowHeight = getResources().getDimensionPixelSize(R.dimen.home_bottom_navigatbtn_height);
		//按固定高度等比缩放
		newW = imageShowHeight * 1.0f / bitmap.getHeight() * bitmap.getWidth();
		return BitmapUtil.zoomBitmap(bitmap, newW, imageShowHeight);
	}

	/**
	 * Same fixed-height, aspect-keeping scaling as zoomeBitmap, applied to the built-in "mine" and
	 * "more" icons.
	 */
	public Bitmap zoomeBitmap4PersonMore(Bitmap bitmap) {
		int paddTop = getResources().getDimensionPixelSize(R.dimen.home_table_container_paddingtop);
		int paddBot = getResources().getDimensionPixelSize(R.dimen.home_table_container_paddingbottom);
		int canDrawHeight = getResources().getDimensionPixelSize(R.dimen.home_table_btn_height) - paddTop - paddBot;
		int imageShowHeight = canDrawHeight - Utility.getTextViewHeight(this) - getCompoundDrawablePadding();
		float newW = imageShowHeight * 1.0f / bitmap.getHeight() * bitmap.getWidth();
		imageShowHeight = getResources().getDimensionPixelSize(R.dimen.home_bottom_navigatbtn_height);
		//按固定高度等比缩放
		newW = imageShowHeight * 1.0f / bitmap.getHeight() * bitmap.getWidth();
		return BitmapUtil.zoomBitmap(bitmap, newW, imageShowHeight);
	}

	/**
	 * Must be called with a non-empty imgNormalUrl; a successful result replaces whatever
	 * setDefaultState or the "mine"/"more" setters put in the slot.
	 */
	public void loadUnCheckedImg(final ModuleItem item) {
		ImageLoader.getInstance().loadImage(item.imgNormalUrl, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				Log.d(TAG, "onLoadingFailed:" + imageUri + failReason);
				// A failed download falls back to the local sources of the same item;
				// postInvalidate is used because it may be called from any thread.
				setDefaultState(item);
				postInvalidate();
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
				// A null bitmap is not trusted as success and is routed to onLoadingFailed below.
				if (bitmap != null) {
					BitmapDrawable uncheckedDrawable = new BitmapDrawable(getResources(), zoomeBitmap(bitmap));
					if (item.type.equals("31")) {
						uncheckedBgDrawable = uncheckedDrawable;
					} else {
						HomeNavigateRadioBtn.this.uncheckedDrawable = uncheckedDrawable;
					}
					Log.d(TAG, "load unchecked res complete");
					//选中图标不存在，直接显示
					if (TextUtils.isEmpty(item.imgPressUrl)) {
						// No pressed URL: the checked drawable is the scaled normal icon tinted
						// with the main color, and the main color is also applied through setTint.
						Drawable checkedDrawable = new BitmapDrawable(getResources(),
								zoomeBitmap(Bitmap.createBitmap(uncheckedDrawable.getBitmap())));
						checkedDrawable = Utility.tintDrawable(
								AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor(), checkedDrawable);
						if (item.type.equals("31")) {
							checkedBgDrawable = checkedDrawable;
						} else {
							HomeNavigateRadioBtn.this.checkedDrawable = checkedDrawable;
						}
						updateEffDrawable();
						setTint(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor(), uncheckedTextColor);
						postInvalidate();
					} else {
						//加载选中的图
						loadCheckedImg(item);
					}
				} else {
					// Calls this listener's own failure handler, so a null bitmap ends in
					// setDefaultState like a real failure.
					this.onLoadingFailed(imageUri, view, null);
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				Log.d(TAG, "onLoadingCancelled:" + imageUri);
				// A cancelled load restarts with the same item; the restarts have no limit.
				loadUnCheckedImg(item);
			}
		});
	}

	/**
	 * Started only from loadUnCheckedImg after the normal icon was stored, which the failure path
	 * below depends on.
	 */
	private void loadCheckedImg(final ModuleItem item) {
		ImageLoader.getInstance().loadImage(item.imgPressUrl, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				Log.d(TAG, "onLoadingFailed:" + imageUri + failReason);
				// Relies on uncheckedDrawable (uncheckedBgDrawable for "31") being a BitmapDrawable already set by
				// loadUnCheckedImg, which is why the pressed load starts only after that one
				// completes.
				Drawable checkedDrawable = new BitmapDrawable(getResources(),
						zoomeBitmap(Bitmap.createBitmap(((BitmapDrawable) ("31".equals(item.type) ? uncheckedBgDrawable : HomeNavigateRadioBtn.this.uncheckedDrawable))
								.getBitmap())));
				if (item.type.equals("31")) {
					checkedBgDrawable = checkedDrawable;
				} else {
					HomeNavigateRadioBtn.this.checkedDrawable = checkedDrawable;
				}
				updateEffDrawable();
				setTint(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor(), uncheckedTextColor);

				postInvalidate();

			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
				// A null bitmap follows the failure path, which builds the checked icon from the
				// unchecked one.
				if (bitmap != null) {
					BitmapDrawable checkedDrawable = new BitmapDrawable(getResources(), zoomeBitmap(bitmap));
					if (item.type.equals("31")) {
						checkedBgDrawable = checkedDrawable;
					} else {
						HomeNavigateRadioBtn.this.checkedDrawable = checkedDrawable;
					}
					updateEffDrawable();
					Log.d(TAG, "load checked res complete");
				} else {
					this.onLoadingFailed(imageUri, view, null);
				}
				// Redraws on both outcomes; on the null-bitmap path the failure handler has
				// already requested one.
				postInvalidate();
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				Log.d(TAG, "onLoadingCancelled:" + imageUri);
				// A cancelled pressed load restarts with the same item; the restarts have no
				// limit.
				loadCheckedImg(item);
			}
		});
	}

	/**
	 * Sets the fixed "mine" icon pair, scaled with zoomeBitmap4PersonMore, and applies the main
	 * color through setTint.
	 */
	public void setUserCenterDrawable() {
		BitmapDrawable uncheckedDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.mine_unchecked);
		this.uncheckedDrawable = new BitmapDrawable(getResources(),
				zoomeBitmap4PersonMore(uncheckedDrawable.getBitmap()));
		BitmapDrawable minecheckedDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.mine_checked_red);
		Bitmap bitmap = Bitmap.createBitmap(minecheckedDrawable.getBitmap());
		this.checkedDrawable = new BitmapDrawable(getResources(), zoomeBitmap4PersonMore(bitmap));
		updateEffDrawable();
		setTint(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor(), uncheckedTextColor);
	}

	/**
	 * Same as setUserCenterDrawable but with the "more" icon pair.
	 */
	public void setMoreDrawable() {
		BitmapDrawable uncheckedDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.more_unchecked);
		this.uncheckedDrawable =
				new BitmapDrawable(getResources(), zoomeBitmap4PersonMore(uncheckedDrawable.getBitmap()));
		BitmapDrawable morecheckedDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.more_checked);
		this.checkedDrawable = new BitmapDrawable(getResources(), zoomeBitmap4PersonMore(morecheckedDrawable.getBitmap()));
		updateEffDrawable();
		setTint(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor(), uncheckedTextColor);
	}
}
