/*
 * Static helper that starts camera, gallery, crop and album-picker screens for a caller activity,
 * then turns their results into saved image paths handed to registered listeners. Each start
 * method stores the activity and save folder in static fields. The caller forwards its own
 * onActivityResult here, and the request code selects the next step: camera or gallery leads to a
 * 320 by 320 crop, the take-and-choose flow goes through a preview screen and then an optional
 * crop, and album multi-select re-saves each chosen image as a new JPEG. Because paths, URIs,
 * timestamp and listeners are static, only one flow can be in progress at a time, and the listener
 * for a flow is expected to be set before its result arrives.
 */
package com.dalsanex.arocklite.createimg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;

import com.dalsanex.arocklite.localalbum.common.LocalImageHelper;
import com.dalsanex.arocklite.localalbum.ui.LYLocalAlbum;
import com.dalsanex.arocklite.utils.LYImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LYCreateImageUtil {
	public final static  String TAG ="CreateImage";
	/**
	 * Request codes given to the camera, gallery and crop screens and matched in onActivityResult;
	 * they must stay distinct from each other and from 2, the album request code.
	 */
	private static int CASE_CAMERA = 6, CASE_PICS = 7, CASE_CROP = 8, CASE_CAMERA_PHOTO = 66, CASE_CROP_PHOTO = 88, CHOOSE_CASE_CROP_PHOTO = 89,CAMERA_SHAKE_BG = 90, ALBUM_SHAKE_BG = 91;// case,相机拍照，图库获取图片，裁剪后图片
	/**
	 * imageUri holds the camera output or gallery source, which later becomes the crop input;
	 * cropImageUri is where the crop writes.
	 */
	private static Uri imageUri, cropImageUri;// 相机拍照图片地址
	private static Activity context;
	private static LYOnCreateImageListener onCreateImageListener;
	private static LYOnCreateMultiselectImageListener onCreateMultiselectImageListener;
	private static LYOnCreateCutImageListener onCreateCutImageListener;
	/**
	 * Most recently generated file path; each step reassigns it, so in the crop branches it names
	 * the cropped file.
	 */
	private static String imagePath;
	/**
	 * The previous crop result, deleted once the next crop has been reported.
	 */
	private static String uploadImgePath;
	private static String saveImagePath;
	/**
	 * Timestamp of the last doPhotoCut or doPhotoChooseCut capture, used to rebuild and delete
	 * that raw capture file after cropping.
	 */
	private static String currentDate;

	/*
	 * 创建文件夹
	 */
	public static void setSaveIMageFolder(String saveIMageFolder){
		// The folder string is appended straight to the storage root, and file names are appended
		// with no separator, so it needs slashes at both ends; e.g. "/pics/" yields
		// ".../pics/12345.jpg".
		saveImagePath = Environment.getExternalStorageDirectory() + saveIMageFolder;
		File imageFilePath = new File(saveImagePath);
		if (!imageFilePath.exists()){
		// mkdirs also creates missing parent folders; its result is only logged.
		boolean iscreat=imageFilePath.mkdirs();
		Log.e(TAG, "创建文件夹"+iscreat);
		}
	}
	
	
	public static void setActivity(Activity activity){
		context = activity;
		
	}
	
	
	/*
	 * 删除文件夹中的文件
	 */
	public static void deleteFiles(String saveIMageFolder ){
		
		// This local variable shadows the static field, so deleting files never changes the shared
		// save path.
		String saveImagePath = Environment.getExternalStorageDirectory().toString() + saveIMageFolder;
		File savedir = new File(saveImagePath);
		if(savedir.exists()){
			deleteFile(savedir);
		}
	}

	/**
	 * Recurses through subfolders and deletes only files, so the directory tree itself remains.
	 */
	public static void deleteFile(File file){
		if(file.exists()){
			if(file.isFile()){
				file.delete();
			}else if(file.isDirectory()){
				File files[] = file.listFiles();
				for(int i = 0; i < files.length ; i++){
					deleteFile(files[i]);
				}
			}

		}
	}

	
	
	
	
	
	// 拍照回来裁剪图片
		public static void doPhotoCut(Activity activity,String saveIMageFolder) {
			setActivity(activity);
			setSaveIMageFolder(saveIMageFolder);
			// Kept in currentDate so the crop branch can delete this raw capture afterwards.
			currentDate = System.currentTimeMillis() + "";
			imagePath = saveImagePath +currentDate+".jpg";
			Log.e(TAG, "拍照路径"+imagePath);
			imageUri = LYImageUtil.generateUriFromFile(imagePath);
			// The camera writes to imageUri, and the result comes back as CASE_CAMERA, which
			// starts the crop.
			LYImageUtil.startCamera(context, CASE_CAMERA, imageUri);
		}
		
		
		// 相册中回来裁剪图片
		public static void getPicCut(Activity activity,String saveIMageFolder) {
			setActivity(activity);
			setSaveIMageFolder(saveIMageFolder);
			// The gallery returns its source URI in the result intent under CASE_PICS.
			LYImageUtil.startGallery(context, CASE_PICS);
		}
		
		
		
		
		
		// 拍照回来选择裁剪图片
		public static void doPhotoChooseCut(Activity activity,String saveIMageFolder) {
			setActivity(activity);
			setSaveIMageFolder(saveIMageFolder);
			currentDate = System.currentTimeMillis() + "";
			imagePath = saveImagePath +currentDate+".jpg";
			Log.e(TAG, "拍照路径"+imagePath);
			imageUri = LYImageUtil.generateUriFromFile(imagePath);
			// The result comes back as CASE_CAMERA_PHOTO, which fixes rotation and opens the
			// preview screen.
			LYImageUtil.startCamera(context, CASE_CAMERA_PHOTO, imageUri);

		}
		
		
		
		
		// 相册中多选图片
		public static void getPicMultiselect(Activity activity,String saveIMageFolder) {
			setActivity(activity);
			setSaveIMageFolder(saveIMageFolder);
			Log.i(TAG, "TO相册列表");
			Intent intent = new Intent(context, LYLocalAlbum.class);
			// The selection is read from the LocalImageHelper singleton, not from the result
			// intent.
			context.startActivityForResult(intent, 2);
		}
		
		

		
		
		
		
		
		// 相机拍照
		public static void getPhoto(Activity activity,String savePhotoFolder) {
			setActivity(activity);
			setSaveIMageFolder(savePhotoFolder);
			imagePath = saveImagePath + System.currentTimeMillis() + ".jpg";
			imageUri = LYImageUtil.generateUriFromFile(imagePath);
			// CAMERA_SHAKE_BG skips cropping and reports imagePath directly; currentDate is left
			// unchanged.
			LYImageUtil.startCamera(context, CAMERA_SHAKE_BG, imageUri);
		}
		
		
		// 从相册选择图片
		public static void getPic(Activity activity,String savePhotoFolder) {
			setActivity(activity);
			LYImageUtil.startGallery(context, ALBUM_SHAKE_BG);
		}
		
	
		

	/**
	 * Must be called from the host activity's onActivityResult; the album branch runs whatever the
	 * resultCode is.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e(TAG, "onActivityResult》》》》》"+resultCode);
		if (requestCode == 2) {
			// 点击完成按钮从相册返回
			if (LocalImageHelper.getInstance().isResultOk()) {
				// The flag is reset so a later return without pressing done is not taken as a new
				// selection.
				LocalImageHelper.getInstance().setResultOk(false);
				// 获取选中图片路径
				List<LocalImageHelper.LocalFile> files = LocalImageHelper.getInstance().getCheckedItems();
				List<String> paths = new ArrayList<String>();
				for (int i = 0; i < files.size(); i++) {
					Bitmap bitmap = LYImageUtil.uri2Bitmap(files.get(i).getOriginalUri(),context);
					// Each selected image is decoded and re-encoded into the save folder; images
					// that fail to save are dropped, so the list can be shorter than the
					// selection.
					String path = saveImagePath + System.currentTimeMillis() + ".jpg";
					boolean saveSuccess = LYImageUtil.saveImage(path, bitmap);
					if (saveSuccess) {
						paths.add(path);
					}
				}
				
				onCreateMultiselectImageListener.getLocalImages(paths);
			}
			
			
			// 结束后需要处理的数据清空
			LocalImageHelper.getInstance().clear();
		}

		// -1 is Activity.RESULT_OK; cancelled results reach none of the branches below.
		if (resultCode == -1) {
			if (requestCode == CASE_PICS) {
				if (data != null&&(!("").equals(data))) {
					imageUri = data.getData();
					imagePath = saveImagePath + System.currentTimeMillis() + ".jpg";
					Log.e(TAG, "相册截图路径"+imagePath);
					cropImageUri = LYImageUtil.generateUriFromFile(imagePath);
					LYImageUtil.startCrop(context, CASE_CROP, imageUri, cropImageUri, 320, 320);// 裁剪宽高

				}
			} else if (requestCode == CASE_CAMERA) {
				// Crops the file the camera wrote to imageUri into a fresh file in the save
				// folder.
				imagePath = saveImagePath + System.currentTimeMillis() + ".jpg";
				Log.e(TAG, "拍照截图路径"+imagePath);
				cropImageUri = LYImageUtil.generateUriFromFile(imagePath);
				LYImageUtil.startCrop(context, CASE_CROP, imageUri, cropImageUri, 320, 320);

			} else if (requestCode == CAMERA_SHAKE_BG) {
				if (onCreateImageListener != null) {
					onCreateImageListener.getImgePath(imagePath);
				}
			} else if (requestCode == CASE_CROP) {
				// Example: the first crop yields A, and uploadImgePath becomes A; a second crop
				// yields B, the listener gets B, and A is deleted along with the raw capture named
				// from currentDate.
				try {
					String pf = uploadImgePath;
					uploadImgePath = imagePath;
					onCreateImageListener.getImgePath(uploadImgePath);
					if (pf != null) {
						new File(pf).delete();
					}
					
					new File(saveImagePath + currentDate + ".jpg").delete();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (requestCode==CASE_CAMERA_PHOTO){//个人相册之拍照
				
				Log.e(TAG, "个人相册之拍照图片路径："+imagePath);
					// When getBitmapDegree returns a nonzero angle, the photo is decoded, rotated
					// and written back to the same path so the preview shows it upright; both
					// bitmaps are recycled.
					int degree = LYImageUtil.getBitmapDegree(imagePath);
					if(degree != 0){
						Bitmap bitmap = LYImageUtil.uri2Bitmap(imageUri,context);
						Bitmap bm = LYImageUtil.rotateBitmapByDegree(bitmap,degree);
						bitmap.recycle();
						LYImageUtil.saveImage(imagePath, bm);
						bm.recycle();
						Log.e(TAG, "个人相册之拍照图片旋转结束之后的路径："+imagePath);
					}

				Intent intent = new Intent();
				intent.putExtra("path", imagePath);
				intent.setClass(context, LYShowImageView.class);
				// The preview screen receives the path and answers with a "choose" extra that the
				// next branch reads.
				context.startActivityForResult(intent, CHOOSE_CASE_CROP_PHOTO);
				
				
			}else if (requestCode==CHOOSE_CASE_CROP_PHOTO){
				
				String choose = data.getStringExtra("choose");
				// "sure" reports the uncropped photo, while "edit" crops it first.
				if(choose.equals("sure")){
					Log.e(TAG, "个人相册之未截图最终路径："+imagePath);
					if(imagePath!=null){
						Log.d(TAG, "图片上传");
						onCreateCutImageListener.getImagePath(imagePath);
					}
				}else if(choose.equals("edit")){
					DisplayMetrics metric = new DisplayMetrics(); 
					context.getWindowManager().getDefaultDisplay().getMetrics(metric);  
					int widthPixels = metric.widthPixels;  // 屏幕宽度（像素）  
					// Only the height is used: the crop output is twice the screen height on each
					// side, e.g. a 1920 px tall screen gives 3840 by 3840.
					int height = metric.heightPixels;  // 屏幕高度（像素）  
					float density = metric.density;  // 屏幕密度（0.75 / 1.0 / 1.5）  
					int densityDpi = metric.densityDpi;  // 屏幕密度DPI（120 / 160 / 240） 
					
					imagePath = saveImagePath + System.currentTimeMillis() + ".jpg";
					Log.e(TAG, "拍照截图路径"+imagePath);
					cropImageUri = LYImageUtil.generateUriFromFile(imagePath);
					// The listener learns the crop output path before the crop screen opens.
					onCreateCutImageListener.getImagePathBeforeCut(imagePath);
					LYImageUtil.startCrop(context, CASE_CROP_PHOTO, imageUri, cropImageUri, height * 2, height * 2);
				
				}
				
				
			}  else if (requestCode==CASE_CROP_PHOTO){//个人相册之裁剪 
				try {
					Log.e(TAG, "个人相册之截图最终路径："+imagePath);
					if(imagePath!=null){
						Log.d(TAG, "图片上传");
						onCreateCutImageListener.getImagePath(imagePath);
					}
					Log.e(TAG, "个人相册之截图前保存路径："+saveImagePath + currentDate + ".jpg");
					// Deletes the original capture from doPhotoChooseCut, leaving only the cropped
					// file.
					new File(saveImagePath + currentDate + ".jpg").delete();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

	}
	
	
	public static void setOnCreateImageListener(LYOnCreateImageListener onCreateImageListener) {
		LYCreateImageUtil.onCreateImageListener = onCreateImageListener;
	}
	
	/**
	 * This overload is chosen by argument type and sets the multi-select listener, not
	 * onCreateImageListener.
	 */
	public static void setOnCreateImageListener(LYOnCreateMultiselectImageListener onCreateImageListener) {
		LYCreateImageUtil.onCreateMultiselectImageListener = onCreateImageListener;
	}
	
	public static void setOnCreateCutImageListener(LYOnCreateCutImageListener onCreateImageListener) {
		LYCreateImageUtil.onCreateCutImageListener = onCreateImageListener;
	}
	
	

}
