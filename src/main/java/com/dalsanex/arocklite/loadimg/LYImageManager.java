/*
 * Loads bitmaps from local paths or remote URLs off the UI thread and hands them to a listener
 * through a Handler. getImage first checks the soft-reference map and a JSON map from URL to saved
 * file, which is kept in image_cache_map.txt, and posts a result at once when a local or cached
 * file applies. Otherwise it queues the request in one of two pending maps, and a single worker
 * thread drains them: it downloads the image, saves the bytes under the images directory, records
 * the mapping, and posts a downsampled bitmap. getInstance must run first so that the cache paths
 * and the JSON map exist. The static show* helpers tag each ImageView with the returned task id,
 * so a callback only touches a view whose tag still matches.
 */
package com.dalsanex.arocklite.loadimg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.alvetia.travel.util.Bliur;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONObject;

/*
 * 获取图片
 */
public class LYImageManager {
	
	/**
	 * Singleton created lazily by either getInstance overload; only the first call does the path
	 * and map setup.
	 */
	private static LYImageManager imageManager = null;
	private static String TAG = "ImageManager";
	
	/**
	 * 内存中图片软引用列表
	 */
	public static HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
	
	/**
	 * True while a worker thread is draining the queues. It is read and written under
	 * listenerCache1's monitor, so at most one worker is started at a time.
	 */
	private boolean isGettingImage = false;
	/**
	 * True while the worker iterates listenerCache1; during that time getImage puts new requests
	 * into listenerCache2 so that the map being iterated gets no new entries.
	 */
	private boolean isUsingCache1 = false;
	/**
	 * Holds the storage root suffix before setup; after getInstance it is the full path of the
	 * JSON map file.
	 */
	private static String imageCacheMapPath;
	/**
	 * Pending requests keyed by task id; together with listenerCache2 they form a two-buffer queue
	 * for the worker.
	 */
	public static HashMap<String, ImageManagerParams> listenerCache1 =
		new HashMap<String, ImageManagerParams>();
	public static HashMap<String, ImageManagerParams> listenerCache2 =
		new HashMap<String, ImageManagerParams>();
	/**
	 * Maps a remote URL to the file its bytes were saved in; changed entries are written back to
	 * imageCacheMapPath as a whole.
	 */
	private JSONObject imageCacheMapJson;
	private static boolean sdCardExist;
	/**
	 * Directory "<root>/images" where downloads without a fixed save path are written.
	 */
	private static String imageCachePath;
	
	
	/**
	 * Returns a task id at once, or null with no callback ever when the path is null or empty, or
	 * the size or listener is null; the bitmap arrives later through mListener on the handler's
	 * thread.
	 */
	public String getImage(final ImageManagerParams mParams)
	{
		if (mParams.pathOrUrl == null || mParams.pathOrUrl.equals("") ||
				mParams.imageSize == null || mParams.mListener == null)
		{
			Log.d(TAG, "can not get image with path null or size null or listener null");
			return null;
		}

		// The id is made before the thread starts so the caller can tag its view with it
		// immediately.
		final String taskId = getTaskId();

		new Thread(new Runnable(){

			@Override
			public void run() {
				// Local files and URLs with a decodable cached file are answered here and never
				// queued.
				if (checkIsLocalImage(taskId, mParams) == true)
				{
					return ;
				}
				
				// The queue choice and the worker check happen under one lock so they cannot
				// interleave with the worker's exit check.
				synchronized (listenerCache1)
				{
					if (isUsingCache1 == true)
					{
						listenerCache2.put(taskId, mParams);//将图片ID和参数放入集合中
					}
					else
					{
						listenerCache1.put(taskId, mParams);
					}
					
					// Only the call that finds no worker running starts one; the others just leave
					// their entry for the running worker.
					if (isGettingImage == true)
					{
						return ;
					}
					
					isGettingImage = true;
				}
				startTask();
			}
			
		}).start();

		return taskId;
	}
	
	 private String getTaskId()
	 {
		 // Digits of System.nanoTime followed by a random 0 to 99, e.g. "8123456789012" + "42";
		 // also used to name cached files.
		 return String.valueOf(System.nanoTime()) + (int)(Math.random()*100);
	 }
	 
	 /**
	  * Worker loop: repeatedly drains listenerCache1 then listenerCache2 until both are empty,
	  * then clears isGettingImage and ends.
	  */
	 private void startTask()
	 {
		 new Thread(new Runnable(){

			@Override
			public void run() {
				try {  
					  // Waits 20 ms before the first pass, so requests posted just after the first
					  // one join the same pass over listenerCache1.
					  Thread.sleep(20L);  
				}catch (Exception e) {  
					 e.printStackTrace(); 
			    }  
				
				while (true)
				{
					synchronized (listenerCache1)
					{
						// The exit check uses the same lock as getImage, so a request queued after
						// the worker quits sees isGettingImage false and starts a new worker.
						if (listenerCache1.isEmpty() && listenerCache2.isEmpty())
						{
							isGettingImage = false;
							break;
						}
						//从缓存池1里面弹出
						isUsingCache1 = true;
					}
					
					// Iterated outside the lock; new requests go to listenerCache2 meanwhile
					// because isUsingCache1 is true.
					Iterator iter = listenerCache1.entrySet().iterator();
					while (iter.hasNext()) {
					 Map.Entry entry = (Map.Entry) iter.next();
					 loadImage((String)entry.getKey(), (ImageManagerParams)entry.getValue());
					}
					// Clearing after the pass lets the next emptiness check end the loop.
					listenerCache1.clear();
					synchronized (listenerCache1)
					{
						// From here new requests go back into listenerCache1, to be picked up on
						// the next round.
						isUsingCache1 = false;
					}
					
                    
                    //从缓存池2里面弹出
					iter = listenerCache2.entrySet().iterator();
					// listenerCache2 is drained second; then the loop rechecks both maps.
					while (iter.hasNext()) {
					 Map.Entry entry = (Map.Entry) iter.next();
					 loadImage((String)entry.getKey(), (ImageManagerParams)entry.getValue());
					}
					listenerCache2.clear();
				}
				
			}
			 
		 }).start();
	 }
	 
	 /**
	  * Returns true when it has already posted a result (bitmap from the soft map, a decoded
	  * cached file, or any non-http path), so the caller must not download; returns false when a
	  * remote fetch is still needed.
	  */
	 private boolean checkIsLocalImage(String taskId, ImageManagerParams mParams)
	 {
		 boolean result = false;
		 
		 mParams.taskId = taskId;
		 
		 Bitmap bm = null;
		 boolean isNeedLoad = false;
		 if (imageCache.get(mParams.pathOrUrl) == null)
		 {
			 isNeedLoad = true;
		 }
		 else
		 {
			 SoftReference<Bitmap> sr = imageCache.get(mParams.pathOrUrl);
			 bm = sr.get();
			 // The soft reference was cleared by the garbage collector, so the stale entry is
			 // dropped and the image is loaded again.
			 if (bm == null)
			 {
				 imageCache.remove(mParams.pathOrUrl);
				 isNeedLoad = true;
			 }
		 }
		 
		 if (isNeedLoad == true)
		 {
			 // Any path containing "http", including https URLs, is treated as remote.
			 if (mParams.pathOrUrl.contains("http") == true)//远程连接的图片
			 {
				 try{
					 //检测是否在缓存图片列表中存在
					 if (imageCacheMapJson.has(mParams.pathOrUrl) == true)
					 {
						 mParams.cachePath = imageCacheMapJson.getString(mParams.pathOrUrl);
						 mParams.useCachePath = true;
						 
						 bm = loadLocalImage(mParams);

						 // The mapped file is missing or undecodable, so the entry is removed and
						 // the map file rewritten. fileSaveFullPath still holds the mapped path
						 // set by loadLocalImage, so a later download is saved back into that same
						 // file.
						 if (bm == null)
						 {
							 imageCacheMapJson.remove(mParams.pathOrUrl);
	                         FileUtil.saveStrToFile(imageCacheMapPath, imageCacheMapJson.toString());
	                         mParams.cachePath = null;
					    	 mParams.useCachePath = false;
						 }
						 else
						 {
						     result = true;
						     Log.d(TAG, "load cache result:" + bm.getWidth());
						 }
					 }
				 }
				 catch (Exception e)
				 {
					 e.printStackTrace();
				 }
			 }
			 else//本地文件系统中的图片
			 {
				 // A non-http path always posts, even a null bitmap when the file is missing or
				 // unreadable, so the listener learns of the failure.
				 result = true;
				 bm = loadLocalImage(mParams);
			 }
		 }
		 else
		 {
			 // The bitmap came straight from the soft-reference map.
			 result = true;
		 }
		 
		 if (result == true)
		 {
			 ImageManagerResult mResult = new ImageManagerResult();
			 mResult.image = bm;
			 mResult.taskId = mParams.taskId;
			 mResult.fileSaveFullPath = mParams.fileSaveFullPath;

			 // Both params and result ride in the bundle so the handler can find the listener and
			 // give it the result.
			 Message message = Message.obtain();   
			 message.what = 0;  
			 Bundle bundle = new Bundle();
			 bundle.putSerializable("mResult", mResult);
			 bundle.putSerializable("mParams", mParams);
			 message.setData(bundle);
			 handler.sendMessage(message);
		 }
		 
		 return result;
	 }
	 
	 /**
	  * Runs on the worker thread for each queued request and always posts a result; the image is
	  * null when the download or decode fails.
	  */
	 private void loadImage(String taskId, ImageManagerParams mParams)
	 {
		 mParams.taskId = taskId;
		 
		 // Checked again because an earlier request for the same URL may have saved the file and
		 // its mapping after this one was queued.
		 if (checkIsLocalImage(taskId, mParams) == true)
		 {
			 return ;
		 }
		 
		 Bitmap bm = loadRemoteImage(mParams);//load remote image
		 
		 Log.d(TAG, "will send bm result to receiver");
		 if (bm != null)
		     Log.d(TAG, "onReceiveImage w:" + bm.getWidth());
		 
		 //give result image to receiver
		 ImageManagerResult mResult = new ImageManagerResult();
		 mResult.image = bm;
		 mResult.taskId = mParams.taskId;
		 mResult.fileSaveFullPath = mParams.fileSaveFullPath;
		 
		 Message message = Message.obtain();   
		 message.what = 0;  
		 Bundle bundle = new Bundle();
		 bundle.putSerializable("mResult", mResult);
		 bundle.putSerializable("mParams", mParams);
		 message.setData(bundle);
		 handler.sendMessage(message);
	 }
	 
	 /**
	  * Created without a Looper argument, so it binds to the looper of the thread that first
	  * builds the singleton, and listeners run on that thread.
	  */
	 private final Handler handler = new Handler() {  
		    @Override  
		    public void handleMessage(Message msg) {  
		       
		    	Bundle bundle = msg.getData(); 
		        ImageManagerParams mParams = (ImageManagerParams)bundle.getSerializable("mParams");
		        ImageManagerResult mResult = (ImageManagerResult)bundle.getSerializable("mResult");
		    	mParams.mListener.onReceiveImage(mResult);//当图片下载下来之后，再通知页面哪张图片属于哪个组件
		    }  
	 };  
	 
	 /**
	  * Reads the whole body into memory, decodes only its bounds, saves the raw bytes, then
	  * decodes a downsampled bitmap. Any exception makes it return null.
	  */
	 private Bitmap loadRemoteImage(ImageManagerParams mParams)
	 {
		 Bitmap bm = null;
		 
		 try{
		    URL url = new URL(mParams.pathOrUrl);

		    HttpURLConnection conn;
		    // HTTPS connections use the default socket factory and hostname verifier, which
		    // trustAllHosts may have set process-wide.
		    if (url.getProtocol().toLowerCase().equals("https")) {
		        HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
		        conn = https;
		    } else {
		        conn = (HttpURLConnection) url.openConnection();
		    }
		
		    // Both read and connect time out after 10 seconds.
		    conn.setReadTimeout(10 * 1000);
		    conn.setConnectTimeout(10 * 1000);
		    conn.setRequestMethod("GET");
		    
		    // A non-200 response leaves this null, so readStream throws, the catch prints it and
		    // the method returns null.
		    InputStream is = null;
		    if (conn.getResponseCode() == 200) {
		    	is = conn.getInputStream();
		    }
		    
		    byte[] data = readStream(is);
		    Log.d(TAG, "remote data len:" + data.length);
		    
		    BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;//只获取图片宽度和高度
			
			BitmapFactory.decodeByteArray(data, 0, data.length, opts);
            
			if (opts.outWidth >= 0 || opts.outHeight >= 0)//有图片信息
			{
				//保存图片到本地文件系统
				saveRemoteImageToCache(mParams, data);
                
				//计算图片最佳压缩大小
				float scale = computeSampleSize(opts, mParams.imageSize);
				
				Log.d(TAG, "image scale:" + scale);
				
                //图片压缩率
				opts.inSampleSize = (int) (1 / scale);
				// 1/scale is cut to an int, e.g. scale 0.4 gives 1/0.4 = 2.5, so inSampleSize 2.
				Log.d(TAG, "inSampleSize:" + opts.inSampleSize);
				opts.inJustDecodeBounds = false;//解码完整图片
				
				Log.d(TAG, "remote data len:" + data.length);
				
				// Second decode of the same bytes, now with inSampleSize applied.
				bm = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
				Log.d(TAG, "bm w:" + bm.getWidth());
			}
		 }
		 catch (Exception e)
		 {
			 e.printStackTrace();
		 }
		 
		 return bm;
	 }
	 
	 private void saveRemoteImageToCache(ImageManagerParams mParams, byte[] data)
	 {
		// A fresh task id names the file, e.g. "<images>/81234567890142.jpg", unless the params
		// carry a fixed fileSaveFullPath.
		String fileName = "/" + getTaskId() + ".jpg";
	 	String fileSavePath = imageCachePath + fileName;
	 	
        if (mParams.fileSaveFullPath != null)
        {
        	fileSavePath = mParams.fileSaveFullPath;
        }
        
        // Written back so the posted result reports where the bytes were stored.
        mParams.fileSaveFullPath = fileSavePath;
        Log.d(TAG, "save image to:" + fileSavePath);
        
        // The URL is mapped only after the bytes are written, and the whole map file is rewritten
        // each time.
        if (FileUtil.saveBytesToFile(fileSavePath, data) == true)
        {
        	try {
				imageCacheMapJson.put(mParams.pathOrUrl, fileSavePath);
				FileUtil.saveStrToFile(imageCacheMapPath, imageCacheMapJson.toString());
	        	Log.d(TAG, "save image success");
			} catch (Exception e) {
				e.printStackTrace();
			}
        }					
        else
        {			
        	Log.d(TAG, "save image failed");
        }
	 }
	  
	 /**
	  * Copies the stream in 1 KB chunks until end of stream, closes both streams, and returns all
	  * the bytes read.
	  */
	 private byte[] readStream(InputStream inStream) throws Exception{
         ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		 byte[] buffer = new byte[1024];
		 int len = -1;
		 while( (len=inStream.read(buffer)) != -1){
		  outStream.write(buffer, 0, len);
		 }
		 outStream.close();
		 inStream.close();
		 return outStream.toByteArray();
	 }
	 
	 /**
	  * 加载本地图片
	  */
	 private Bitmap loadLocalImage(ImageManagerParams mParams)
	 {
		 // Decodes from cachePath when useCachePath is set, otherwise from pathOrUrl; returns null
		 // when the file does not exist or its header gives no positive size.
		 Bitmap bm = null;
		 String fileRealPath = mParams.pathOrUrl;
		 if (mParams.useCachePath == true)
		 {
			 Log.d(TAG, "use cache path to load image");
			 Log.d(TAG, mParams.cachePath);
			 fileRealPath = mParams.cachePath;
		 }
		 // Set to the path actually read so the listener's result names that file.
		 mParams.fileSaveFullPath = fileRealPath;
		 
		 BitmapFactory.Options opts = new BitmapFactory.Options();
		 opts.inJustDecodeBounds = true;

		 //检查本地文件是否已存在
		 if (FileUtil.checkFileExist(fileRealPath, false) == false)//检查文件是否存在
		 {
			 Log.d(TAG, "local image is null");
			 return bm;
		 }
		 else
		 {
			 BitmapFactory.decodeFile(fileRealPath, opts);//只读取图片宽度和高度
		 }
		 
		 // BitmapFactory leaves non-positive bounds when it cannot parse the file.
		 if (opts.outWidth <= 0 || opts.outHeight <= 0)
		 {
			 Log.d(TAG, "local image is null");
			 return bm;
		 }
		 
		 Log.d(TAG, "local image w:" + opts.outWidth);

         //计算图片最佳压缩大小
		 float scale = computeSampleSize(opts, mParams.imageSize);
		 
		 //图片压缩率
		 opts.inSampleSize = (int) (1 / scale);
		 Log.d(TAG, "inSampleSize:" + opts.inSampleSize);
		 opts.inJustDecodeBounds = false;
		 opts.inPurgeable = true;
		 opts.inInputShareable = true;
		 opts.inDither = false;
		 
		 FileInputStream is = null;
		 
	     try {
	         is = new FileInputStream(fileRealPath);
	    	 // Decodes from the open file's descriptor with the sample size computed above.
	    	 bm = BitmapFactory.decodeFileDescriptor(is.getFD(), null, opts);
	     } catch (Exception e) {
	   	      e.printStackTrace();
	   	 }
	   	 finally{
	   		 if(is != null){
	   		     try {
	   			     is.close();
	   		     } catch (IOException e) {
	   		    	 e.printStackTrace();
	   		     }
	   		 }
	   		 // Requests a garbage collection after every local decode, whether or not it
	   		 // succeeded.
	   		 System.gc();
	   	 }
		 
		 return bm;
	 }
	 
	 /**
	  * 计算图片最佳压缩比率
	  */
	 private float computeSampleSize(BitmapFactory.Options options, ImageSize size)
	 {
		  // Picks the scale that makes the smaller-ratio side fit the box. E.g. 1200x600 into
		  // 300x300: 1200/300 = 4 > 600/300 = 2, so it returns 300/600 = 0.5, giving inSampleSize
		  // 2 and a 600x300 bitmap that still covers the box.
		  final float width = options.outWidth;
		  final float height = options.outHeight;
		  
		  float bestSize;
		  if (width / size.width > height / size.height)
		  {
			  bestSize = (size.height / height);
		  }
		  else
		  {
			  bestSize = (size.width / width);
		  }
		  
		  return bestSize;
	 }
	 
	 public void setImageManager(LYImageManager imageManager)
	 {
		 
	 }
	 
	 /**
	  * Only the first call uses storagePath; it is appended to external storage when mounted, else
	  * to the download cache dir. E.g. "/app" gives root "<ext>/app", images "<ext>/app/images"
	  * and map "<ext>/app/image_cache_map.txt".
	  */
	 public static LYImageManager getInstance(String storagePath)
	 {
		 if (imageManager == null)//第一次检测
		 {
			 imageManager = new LYImageManager();
			 sdCardExist = Environment.getExternalStorageState().equals(
					 android.os.Environment.MEDIA_MOUNTED);//检测扩展设备是否存在
			 imageCacheMapPath = storagePath;
			 if(sdCardExist){
				 imageCacheMapPath = Environment.getExternalStorageDirectory()
			     + imageCacheMapPath;
			 }
			 else{//当SD卡不存在时
				 imageCacheMapPath = Environment.getDownloadCacheDirectory()
				 + imageCacheMapPath;
			 }
			 imageCachePath = imageCacheMapPath + "/images";
			 
			 Log.d(TAG, "load cache path map:" + imageCacheMapPath);
			 Log.d(TAG, "load cache path:" + imageCachePath);
			 
			 File cacheMapPath = new File(imageCacheMapPath);
			 File cachePath = new File(imageCachePath);
			 
			 if (cacheMapPath.exists() == false)
			 {
				 cacheMapPath.mkdirs();//创建目录
			 }
			 
			 if (cachePath.exists() == false)
			 {
				 cachePath.mkdirs();
			 }
			 
			 // The directories are made first; from here the field names the map file, not the
			 // root.
			 imageCacheMapPath = imageCacheMapPath + "/image_cache_map.txt";
			 
			 Log.d(TAG, "load cache map path:" + imageCacheMapPath);
			 
			 String mapJsonStr = FileUtil.loadStrFromFile(imageCacheMapPath);//加载映射文件中的数据
			 // A blank file skips parsing, and a parse error is only printed; either way the map
			 // stays null and is replaced by an empty JSONObject below.
			 mapJsonStr = mapJsonStr.trim();
			 
			 if (mapJsonStr.equals("") == false)
			 {
				 try {
					 imageManager.imageCacheMapJson = new JSONObject(mapJsonStr);
					 Log.d(TAG, "cache map:" + imageManager.imageCacheMapJson.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			 }
			 
			 if (imageManager.imageCacheMapJson == null)
			 {
				 Log.d(TAG, "load cache map to json is null");
				 imageManager.imageCacheMapJson = new JSONObject();
			 }
		 }	 
		 
		 return imageManager;
	 }
	 
	 /**
	  * Same setup as getInstance(String), but the root suffix is whatever imageCacheMapPath
	  * already holds when the singleton is first made.
	  */
	 public static LYImageManager getInstance()
	 {
		 if (imageManager == null)//第一次检测
		 {
			 imageManager = new LYImageManager();
			 sdCardExist = Environment.getExternalStorageState().equals(
					 android.os.Environment.MEDIA_MOUNTED);//检测扩展设备是否存在
			 if(sdCardExist){
				 imageCacheMapPath = Environment.getExternalStorageDirectory()
			     + imageCacheMapPath;
			 }
			 else{//当SD卡不存在时
				 imageCacheMapPath = Environment.getDownloadCacheDirectory()
				 + imageCacheMapPath;
			 }
			 imageCachePath = imageCacheMapPath + "/images";
			 
			 Log.d(TAG, "load cache path map:" + imageCacheMapPath);
			 Log.d(TAG, "load cache path:" + imageCachePath);
			 
			 File cacheMapPath = new File(imageCacheMapPath);
			 File cachePath = new File(imageCachePath);
			 
			 if (cacheMapPath.exists() == false)
			 {
				 cacheMapPath.mkdirs();//创建目录
			 }
			 
			 if (cachePath.exists() == false)
			 {
				 cachePath.mkdirs();
			 }
			 
			 imageCacheMapPath = imageCacheMapPath + "/image_cache_map.txt";
			 
			 Log.d(TAG, "load cache map path:" + imageCacheMapPath);
			 
			 String mapJsonStr = FileUtil.loadStrFromFile(imageCacheMapPath);//加载映射文件中的数据
			 mapJsonStr = mapJsonStr.trim();
			 
			 if (mapJsonStr.equals("") == false)
			 {
				 try {
					 imageManager.imageCacheMapJson = new JSONObject(mapJsonStr);
					 Log.d(TAG, "cache map:" + imageManager.imageCacheMapJson.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			 }
			 
			 if (imageManager.imageCacheMapJson == null)
			 {
				 Log.d(TAG, "load cache map to json is null");
				 imageManager.imageCacheMapJson = new JSONObject();
			 }
		 }	 
		 
		 return imageManager;
	 }
	 
	 public void setSaveImagePath(String path)
	 {
		 // Sets the static field; after setup this replaces the map file path that later map
		 // writes use.
		 this.imageCacheMapPath = path;
	 }
	 
	 //----------------------------------------------------------------
	 //----------------------  参数结构  ---------------------------
	 
	 public static class ImageManagerParams implements Serializable
	 {
		 /**
		  * pathOrUrl is both the source and the key for both caches. taskId is filled in by the
		  * manager, and cachePath and useCachePath are set when a mapped file is tried. The class
		  * is Serializable so it can travel in the message bundle.
		  */
		 public String pathOrUrl;
		 public ImageSize imageSize;
		 public ImageManagerListener mListener;
		 public String taskId;
		 public String fileSaveFullPath;
		 public String cachePath;
		 public boolean useCachePath;
		 
		 /**
		  * fileSaveFullPath stays null, so a download gets a generated name under the images
		  * directory.
		  */
		 public ImageManagerParams(String pathOrUrl, ImageManagerListener mListener, ImageSize imageSize)
		 {
			 this.mListener = mListener;
			 this.pathOrUrl = pathOrUrl;
			 this.imageSize = imageSize;
			 this.useCachePath = false;
		 }
		 
		 /**
		  * A download is saved at fileSaveFullPath and mapped to it instead of getting a generated
		  * name.
		  */
		 public ImageManagerParams(String pathOrUrl, ImageManagerListener mListener, ImageSize imageSize, String fileSaveFullPath)
		 {
			 this.mListener = mListener;
			 this.pathOrUrl = pathOrUrl;
			 this.imageSize = imageSize;
			 this.fileSaveFullPath = fileSaveFullPath;
			 this.useCachePath = false;
		 }
	 }
	 
	 /**
	  * image is null when loading failed; fileSaveFullPath names the file that was read or
	  * written.
	  */
	 public static class ImageManagerResult implements Serializable
	 {
		 public Bitmap image;
		 public String taskId;
		 public String fileSaveFullPath;
	 }
	 
	 /**
	  * Target box used only to compute the sample size; decoded bitmaps are not resized to it
	  * exactly.
	  */
	 public static class ImageSize implements Serializable
	 {
		 public float width;
		 public float height;
		 
		 public ImageSize(float width, float height)
		 {
			 this.width = width;
			 this.height = height;
		 }
	 }
	 
	 public interface ImageManagerListener
	 {
		 public void onReceiveImage(ImageManagerResult result);
	 }
	 
	 //----------------------------------------------------------------
	 //----------------------  参数结构  ---------------------------
	 
	 	 
	 /**
	  * 静态方法，封装到这里
	  */
	 public static void showImage(String url, final ImageView imageView,final int defaultImage){
		 // A null url shows defaultImage at once. Otherwise the callback shows the bitmap or
		 // defaultImage, but only if the view's tag still equals the result's task id.
		 if(url!=null)
		 {
			 String taskId = LYImageManager.getInstance().getImage(new ImageManagerParams(url, new ImageManagerListener(){
                 @Override
                 public void onReceiveImage(ImageManagerResult mResult) {
                 	if (mResult.image != null)
                	 {
                		 if (imageView.getTag().toString().equals(mResult.taskId))
                		     imageView.setImageBitmap(mResult.image);
                	 }
                	 else
                	 {
                		 if (imageView.getTag().toString().equals(mResult.taskId))
                		 {
                		     imageView.setImageResource(defaultImage);
                		 }
                	 }
                }
             }, new ImageSize(300, 300)));
	
		     // A view reused for another URL gets a newer id, so callbacks for its older requests
		     // do nothing.
		     imageView.setTag(taskId);//用索引号来控制
          }else{
              imageView.setImageResource(defaultImage);
          }
	 }
	 /**
	  * 将默认的纯色显示图片背景
	  */
	 public static void showDefaultColorImage(Context context, String url, final ImageView imageView,final int defaultImage){
		 if(url!=null){
			 // url is passed as the storage path to getInstance(String), which only uses it when
			 // this call creates the singleton.
			 String taskId = LYImageManager.getInstance(url).getImage(new ImageManagerParams(url, new ImageManagerListener(){
                 @Override
                 public void onReceiveImage(ImageManagerResult mResult) {
                 	if (mResult.image != null)
                	 {
                		 if (imageView.getTag().toString().equals(mResult.taskId))
                		     imageView.setImageBitmap(mResult.image);
                	 }
                	 else
                	 {
                		 if (imageView.getTag().toString().equals(mResult.taskId))
                		 {
                		     // Here defaultImage is used as a color value, not a resource id.
                		     imageView.setBackgroundColor(defaultImage);
                		 }
                	 }
                }
             }, new ImageSize(300, 300)));
	
		     imageView.setTag(taskId);//用索引号来控制
          }else{
              imageView.setBackgroundColor(defaultImage);
          }
	 }
	 
	 /**
	  * 显示带有高斯模糊的背景图片,默认的是网络失败后显示框架中的图片
	  */
	 public static void showBliurImage(final Context context, String url, final ImageView imageView,final int defaultImage,final int blurLevel){
		 if(url!=null){
			 // The downloaded bitmap, or on failure the decoded defaultImage resource, is run
			 // through Bliur.fastblur with blurLevel before being shown.
			 String taskId = LYImageManager.getInstance().getImage(new ImageManagerParams(url, new ImageManagerListener(){
			 @Override
			 public void onReceiveImage(ImageManagerResult mResult) {
				if (mResult.image != null)
				{
				     if (imageView.getTag().toString().equals(mResult.taskId))
				     {
				    	       imageView.setImageBitmap(Bliur.fastblur(context,mResult.image,blurLevel));
				     }
				}
				else
				{
				     if (imageView.getTag().toString().equals(mResult.taskId))
				     {
				         Bitmap defaultBitmap  = BitmapFactory.decodeResource(context.getResources(), defaultImage);
				         imageView.setImageBitmap(Bliur.fastblur(context,defaultBitmap,blurLevel));
				     }
				}
			}
			 }, new ImageSize(300, 300)));
			 imageView.setTag(taskId);//图片的tag标签，作用着
		 }else{
			 //若是图片没有网址，则就使用本地默认的图片
			 Bitmap defaultBitmap  = BitmapFactory.decodeResource(context.getResources(), defaultImage);
			 imageView.setImageBitmap(Bliur.fastblur(context,defaultBitmap,blurLevel));
		 } 
	 }
	 
	 /**
	  * 显示原始的效果
	  */
	 public static void showPhoto(String url, final ImageView imageView,final int defaultImage){
		 if(url!=null){
             // defaultImage is shown as a placeholder before the request starts and stays if
             // loading fails.
             imageView.setImageResource(defaultImage);
			 String taskId = LYImageManager.getInstance().getImage(new ImageManagerParams(url, new ImageManagerListener(){
			 @Override
			 public void onReceiveImage(ImageManagerResult mResult) {
				if (mResult.image != null)
				{
				     if (imageView.getTag().toString().equals(mResult.taskId))
				     {
				    	      imageView.setImageBitmap(mResult.image);
				    	      imageView.getLayoutParams();
				     }
				}
				else
				{
				     if (imageView.getTag().toString().equals(mResult.taskId))
				     {
				         imageView.setImageResource(defaultImage);
				     }
				}
			}
			 }, new ImageSize(300, 300)));
			 imageView.setTag(taskId);//图片的tag标签，作用着
		    
			 Log.d("ViewPager", "位图的宽度和高度1"+taskId+"/"+
		    		 imageView.getWidth()+"/"+imageView.getHeight());
		 }else{
			 //若是图片没有网址，则就使用本地默认的图片
			 imageView.setImageResource(defaultImage);
		 }
	 }
	 /**
	  * HttpsURLConnection
	  */

     private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

     // checks host names with the platform's verifier
     final static HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
         public boolean verify(String hostname, SSLSession session) {
             return PLATFORM_VERIFIER.verify(hostname, session);
         }
     };
     
     /**
      * Check servers with the platform's trust store
      */
     public static void trustAllHosts() {
         // Install the platform's trust manager and host name verifier
         try {
                 // Initialising with a null KeyStore selects the platform's default trust store.
                 // The resulting factory and PLATFORM_VERIFIER become the defaults for every
                 // HttpsURLConnection created afterwards in the process. Any failure is only
                 // printed and leaves the earlier defaults in place.
                 TrustManagerFactory tmf = TrustManagerFactory.getInstance(
                                 TrustManagerFactory.getDefaultAlgorithm());
                 tmf.init((KeyStore) null);
                 final TrustManager[] trustManagers = tmf.getTrustManagers();
                 SSLContext sc = SSLContext.getInstance("TLS");
                 sc.init(null, trustManagers, new java.security.SecureRandom());
                 HttpsURLConnection
                                 .setDefaultSSLSocketFactory(sc.getSocketFactory());
                 HttpsURLConnection.setDefaultHostnameVerifier(PLATFORM_VERIFIER); 
         } catch (Exception e) {
                 e.printStackTrace();
         }
     }
}
