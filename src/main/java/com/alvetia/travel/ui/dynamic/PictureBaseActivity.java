/*
 * Base activity that keeps a grid of picked photos and sends the user to a photo selector, a
 * preview screen or a crop flow. photoModule binds the grid to a CommunityPublishingAdapter over
 * aDatas, and this must happen after the layout holding gv_photo is set and before any result
 * arrives. A grid click opens either the preview for an existing photo or the selector for
 * positions past the last photo. onActivityResult then adds to the list (selector), replaces it
 * (preview), or hands a cropped bitmap to updateUserPhoto. aDatas is the one list shared by the
 * adapter, the preview intent and every result branch.
 */
package com.alvetia.travel.ui.dynamic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.alvetia.travel.R;
import com.alvetia.travel.adapter.CommunityPublishingAdapter;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoPreviewActivity;
import com.photoselector.ui.PhotoSelectorActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 带图片选择、预览功能的基类
 * 
 */
public class PictureBaseActivity extends FragmentActivity{
	public GridView photoGrid;
	public CommunityPublishingAdapter mAdapter;
	/**
	 * PICTURE, CHANGE_USER_PHOTO and REVIEWBACK are the request codes matched in onActivityResult;
	 * ADD_PHOTOS and CHANGE_USER_PHOTO are also sent to the selector as the "photoType" extra.
	 */
	public static final int PICTURE = 1, CAMERA = 2, CHANGE_USER_PHOTO = 3, ADD_PHOTOS = 4, REVIEWBACK = 5;

	public ArrayList<PhotoModel> aDatas = new ArrayList<PhotoModel>();
	/**
	 * Stays 3 until photoModule overrides it; it is passed to the adapter and sent to the selector
	 * as "Max".
	 */
	private int maxPhotosSum = 3;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			case PICTURE:// 相册添加照片
				if (resultCode == RESULT_OK)
				{
					// The selector's choice comes back under "photos" and is appended, so picks
					// add up: 1 photo held plus 2 picked gives 3.
					List<PhotoModel> photos = (ArrayList<PhotoModel>) data.getExtras().getSerializable("photos");
					if (photos != null && photos.size() > 0)
					{
						for (int a = 0; a < photos.size(); a++)
						{
							aDatas.add(photos.get(a));
						}
						// An existing adapter only needs the new list and a refresh; otherwise one
						// is built here, which uses photoGrid and so needs photoModule to have
						// run.
						if (mAdapter != null)
						{
							mAdapter.setAlbumList(aDatas);
							mAdapter.notifyDataSetChanged();
						} else
						{
							if (aDatas != null)
							{
								mAdapter = new CommunityPublishingAdapter(PictureBaseActivity.this, aDatas, maxPhotosSum);
								photoGrid.setAdapter(mAdapter);
								photoGrid.setOnItemClickListener(onItemClickListener);
							}
						}
					} else
					{
						Toast.makeText(PictureBaseActivity.this, "请选择图片", Toast.LENGTH_LONG).show();
					}
				}
				break;

			case CHANGE_USER_PHOTO:// 更改用户照片
				if (resultCode == RESULT_OK)
				{
					if (data != null)
					{
						// Read under the same key as the CROP constant.
						Bitmap bm = data.getParcelableExtra("crop");
						updateUserPhoto(bm);
					}
				} else
				{
					Toast.makeText(PictureBaseActivity.this, "取消更改照片", Toast.LENGTH_LONG).show();
				}
				break;

			case REVIEWBACK:// 来自图片预览界面

				if (resultCode != RESULT_OK)
				{
					Toast.makeText(PictureBaseActivity.this, "数据出错", Toast.LENGTH_LONG).show();
					break;
				}
				if (data.getExtras().getSerializable("photos") != null)
				{
					List<PhotoModel> photos = (ArrayList<PhotoModel>) data.getExtras().getSerializable("photos");
					if (photos != null || photos.size() > 0)
					{
						// The preview returns the full edited list, so the old contents are
						// dropped before copying rather than appended to.
						aDatas.clear();
						for (int a = 0; a < photos.size(); a++)
						{
							aDatas.add(photos.get(a));
						}
						if (mAdapter != null)
						{
							mAdapter.setAlbumList(aDatas);
							mAdapter.notifyDataSetChanged();
						} else
						{
							if (aDatas != null)
							{
								mAdapter = new CommunityPublishingAdapter(PictureBaseActivity.this, aDatas, maxPhotosSum);
								photoGrid.setAdapter(mAdapter);
								photoGrid.setOnItemClickListener(onItemClickListener);
							}
						}
					}
				}

				break;

		}
	}

	/**
	 * Passes a result to a fragment and then, recursively, to every non-null child fragment. The
	 * mask keeps only the low 16 bits of the request code.
	 */
	private void handleResult(Fragment frag, int requestCode, int resultCode, Intent data)
	{
		frag.onActivityResult(requestCode & 0xffff, resultCode, data);
		List<Fragment> frags = frag.getChildFragmentManager().getFragments();
		if (frags != null)
		{
			for (Fragment f : frags)
			{
				if (f != null)
					handleResult(f, requestCode, resultCode, data);
			}
		}
	}

	/**
	 * Must be called after setContentView with a layout that contains gv_photo; it sets the limit
	 * the adapter and selector use.
	 */
	public void photoModule(Context context, int photosMaxSum)
	{
		maxPhotosSum = photosMaxSum;
		photoGrid = (GridView) findViewById(R.id.gv_photo);

		if (aDatas != null)
		{
			mAdapter = new CommunityPublishingAdapter(context, aDatas, maxPhotosSum);
			photoGrid.setAdapter(mAdapter);
			photoGrid.setOnItemClickListener(onItemClickListener);
		}
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// Positions below the list size are real photos and open the preview at that index
			// with the whole list; any later position opens the selector.
			if (position < aDatas.size())
			{
				Intent intent = new Intent(PictureBaseActivity.this, PhotoPreviewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("photos", aDatas);
				bundle.putInt("position", position);
				bundle.putString("REVIEW_INTO", "COMMUNITYPUBLISHING_INTO");
				intent.putExtras(bundle);
				startActivityForResult(intent, REVIEWBACK);
			} else
			{
				addPicButtonAction(ADD_PHOTOS, maxPhotosSum);
			}
		}
	};

	public static final String CROP = "crop"; // 剪切结果的 extra 键

	/**
	 * 
	 * @param actionType
	 *            判断打开照片选择器是要进行 多张图片添加 还是 进行单张图片选择后剪切
	 * @param needPhotoMaxSum
	 *            图片选择最大数量
	 */
	public void addPicButtonAction(int actionType, int needPhotoMaxSum)
	{
		Intent intent = new Intent(PictureBaseActivity.this, PhotoSelectorActivity.class);
		if (actionType == CHANGE_USER_PHOTO)
		{
			intent.putExtra("photoType", CHANGE_USER_PHOTO);
			startActivityForResult(intent, CHANGE_USER_PHOTO);
		} else
		{
			intent.putExtra("photoType", ADD_PHOTOS);
			intent.putExtra("Max", needPhotoMaxSum);
			if (aDatas != null && aDatas.size() > 0)
			{
				// Sent only when photos are already held, so the selector knows how many of the
				// Max are taken.
				intent.putExtra("select_sum", (int) aDatas.size());
			}
			intent.putExtra("page", 101);
			startActivityForResult(intent, PICTURE);
		}
	}

	// 照片命名
	public static String getPhotoFileName()
	{
		Date date = new Date(System.currentTimeMillis());
		// The quoted IMG is literal text, so names look like "IMG_" plus year, month and day, an
		// underscore, then hours, minutes and seconds, plus ".jpg". Two calls within the same
		// second give the same name.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'" + "_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	/**
	 * Receives the cropped bitmap from the CHANGE_USER_PHOTO result. It does nothing here, so
	 * subclasses override it to act on the crop.
	 */
	public void updateUserPhoto(Bitmap bm)
	{

	};

	@Override
	protected void onDestroy()
	{
		// Drops the reference to the photo list before the activity is torn down.
		if (aDatas != null)
			aDatas = null;

		super.onDestroy();
	}
}
