/*
 * Turns an image reference into a DrawableMeta on a background thread and reports it to an
 * ImageTasksCallback. The parameter map must hold the URL under "imageUrl" and an ImageCallback
 * under "callback". The ImageCallback supplies the target size and is wrapped with the result in
 * an ImageDrawableNotification. content: URIs become a file path through the media store. http
 * URLs are served from the storage-directory cache, or else downloaded, re-encoded and saved under
 * an MD5-based key. Any other string is used as a path. Results and errors come back through the
 * task receivers, which forward them to the callback.
 */
package com.prinelix.relativity.task.image;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.prinelix.relativity.app.ActivityManager;
import com.prinelix.relativity.message.receiver.image.ImageDrawableNotification;
import com.prinelix.relativity.storage.Mirrors;
import com.prinelix.relativity.task.AbstractAsyncTask;
import com.prinelix.relativity.task.AbstractCallback;
import com.prinelix.relativity.util.AsyncImageLoader.DrawableMeta;
import com.prinelix.relativity.util.AsyncImageLoader.ImageCallback;
import com.prinelix.relativity.util.Md5;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

public class ImageTasks extends AbstractAsyncTask<ImageDrawableNotification>{
	
	private static final String TAG = ImageTasks.class.getSimpleName();
	
	public static interface ImageSizer{
		ImageView getImageView();
		int getImageMeasureHeight();
		int getImageMeasureWidth();
	}
	
	public static abstract class ImageTasksCallback extends AbstractCallback{
		
		/**
		 * 任务换回正确生成后调用
		 * @param message
		 */
		public abstract void doSuccess(ImageDrawableNotification message);
		
		public abstract void doStart();
	}
	
	/**
	 * Gets every result and error for this task and is set once in the constructor.
	 */
	private ImageTasksCallback callback;
	
	public ImageTasks(ImageTasksCallback callback) {
		super(null);
		// With dialogs off, image loads post no show or hide dialog notifications and no toast.
		setDialogable(false);
		this.callback = callback;
	}

	/**
	 * Matches the base version minus the dialog-show step. A thrown error still sets exceptioned
	 * and posts a failure message through doExp.
	 */
	@Override
	protected ImageDrawableNotification doInBackground(
			Map<String, Object>... params) {
		try {
			return doTask(params == null ? Collections.<String, Object>emptyMap() : params[0]);
		} catch (Throwable e) {
			super.setExceptioned(true);
			super.doExp(e);
		}
		return null;
	}
	
	
	
	@Override
	protected ImageDrawableNotification doTask(Map<String, Object> paramMap) {
		
		String imageUrl = (String)paramMap.get("imageUrl");
		// The callback entry must be present, since its size getters are called next.
		ImageCallback imageCallback = (ImageCallback)paramMap.get("callback");
		
		// May be null for a blank URL; it is wrapped as is. A failed download throws.
		DrawableMeta drawableMeta = loadImageFromUrl(imageUrl, imageCallback.getImageMeasureWidth(), imageCallback.getImageMeasureHeight());
		return new ImageDrawableNotification(imageCallback, drawableMeta);
	}
	
	@Override
	public void doSuccess(ImageDrawableNotification result) {
		callback.doSuccess(result);
	}
	
	@Override
	public void doException(Throwable t) {
		// The base call shows nothing because dialogable is false. The error is then forwarded to
		// the callback.
		super.doException(t);
		callback.doException(t);
	}
	
	
	/**
	 * 根据文件名构造文件路径。
	 * @param imageUrl
	 * @return
	 */
	private String getFilePath(String imageUrl){
		// For example, a cache key becomes the storage path, a separator, and that key.
		return Mirrors.getStoragePath() + File.separator + imageUrl;
	}
	
	
	/**
	 * 根据url获取drawalbe对象
	 * @param url
	 * @param imageMeasureWidth
	 * @param imageMeasureHeight
	 * @return
	 */
	public DrawableMeta loadImageFromUrl(String url, final int imageMeasureWidth, final int imageMeasureHeight) { 
		// A null or whitespace-only URL returns null without touching the cache or the network.
		if(url == null || url.trim().length() == 0)return null;
		
		DrawableMeta drawableMeta = null;
		// Only the scheme checks use this lower-cased form; the cache key and the request keep the
		// URL as given.
		String lowerUrl = url.toLowerCase();
		//本地图片
		if(lowerUrl.startsWith("content:")) {
			// Queries the DATA column for the URI. The value in the first row is used as the
			// image's file path.
			Uri originalUri = Uri.parse(url);
			String[] proj = { MediaStore.Images.Media.DATA };
	        //android多媒体数据库的封装接口
	        Cursor cursor = ActivityManager.getRootFragmentActivity().managedQuery(originalUri, proj, null, null, null);
	        //获得用户选择的图片的索引值
	        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	        //将光标移至开头 ，这个很重要，不小心很容易引起越界
	        cursor.moveToFirst();
	        //最后根据索引值获取图片路径
	        String path = cursor.getString(column_index);
			drawableMeta = new DrawableMeta(url, path, imageMeasureWidth, imageMeasureHeight);
		}else if(lowerUrl.startsWith("http")){
			InputStream in = null;
			OutputStream outputStream = null;
			String fileName = null;
			try {
				//文件缓存判断
				String key = getKey(url);
				// A cached file whose name equals the key is returned at once, with no network
				// request.
				String[] fileNames = Mirrors.fileList();
				for(String cachedName : fileNames){
					if(cachedName.equals(key)){
						return new DrawableMeta(url, getFilePath(cachedName), imageMeasureWidth, imageMeasureHeight);
					}
				}
				
				// normalize adds a timestamp parameter only to the request. The cache key comes
				// from the original URL, so later loads find the same file.
				URL u = new URL(normalize(url));
				HttpURLConnection conn = (HttpURLConnection)u.openConnection();
				// The connection attempt is given up after 5000 ms.
				conn.setConnectTimeout(5000);
				conn.setRequestMethod("GET");
				conn.setDoInput(true);
				int responseCode = conn.getResponseCode();
				if (responseCode == HttpURLConnection.HTTP_OK) {
					in = conn.getInputStream();
				}
				Bitmap bitmap = BitmapFactory.decodeStream(in);

				// The extension is taken after the last "." of the URL. For example, ".../b.png"
				// gives "png" and a PNG encoding, while any other extension is encoded as JPEG at
				// quality 100.
				int index = url.lastIndexOf(".");
				String ext = url.substring(index + 1);
				fileName = key;
				outputStream = new FileOutputStream(new File(Mirrors.getStoragePath(), fileName));

				if ("png".equalsIgnoreCase(ext)) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream); // 转换完成
				} else {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream); // 转换完成
				}
				bitmap.recycle();
				outputStream.flush();
				drawableMeta = new DrawableMeta(url, getFilePath(fileName), imageMeasureWidth, imageMeasureHeight);
			} catch (Exception e) {
				e.printStackTrace();
				try {
					// Removes the cache file so that a partial write is not served from the cache
					// later. Any error here is only printed.
					Mirrors.deleteFile(fileName);
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				// Reported as a failure, so the callback's doException runs instead of doSuccess.
				throw new RuntimeException(e.getMessage(), e);
			}finally{
				// Both streams are closed whether or not the download worked, and close errors are
				// ignored.
				if(outputStream != null){
					try {
						outputStream.close();
					} catch (Exception e) {
						
					}
				}
				if(in != null){
					try {
						in.close();
					} catch (Exception e) {
						
					}
				}
			}
		}else{
			// For any other scheme, the URL serves as both the key and the file path.
			drawableMeta = new DrawableMeta(url, url, imageMeasureWidth, imageMeasureHeight);
		}
		
		return drawableMeta;
	}
	
	
	/**
	 * 注意下载的url必须为最新的，所以人为加上一个时间戳，保证不使用缓存
	 */
	private static String normalize(String url){
		long time = new Date().getTime();
		return url.contains("?") ? url + "&rl_" + time + "=" + time : url + "?rl_" + time + "=" + time;
	}
	
	/**
	 * 缓存文件名："ai-" 加 url 的 MD5，url 最后一个 "/" 之后含 "." 时保留最后一个 "." 起的后缀
	 */
	public String getKey(String url) {
		// For example, ".../b.png" gives "ai-" plus the MD5 plus ".png". A URL whose only "." is
		// at index 0, with no ".", or with no "." after its last "/", gets no suffix.
		return url.indexOf(".") > 0 && url.lastIndexOf(".") > url.lastIndexOf("/") ? 
				"ai-" + Md5.encrypt(url) + url.substring(url.lastIndexOf(".")) : 
				"ai-" + Md5.encrypt(url);
	}

}
