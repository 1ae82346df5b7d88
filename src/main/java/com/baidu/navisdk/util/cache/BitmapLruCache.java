/*
 * Caches bitmaps at two levels: an access-ordered LinkedHashMap in memory, capped at the
 * constructor's capacity, and image files under a cache directory. get and put are routed to
 * getFromMemory and putToMemory, which synchronize on the shared lock. LinkedHashMap then calls
 * removeEldestEntry, which drops the least recently used entry and may recycle its bitmap.
 * loadFromDisk and saveToDisk work on whole file paths, usually built by getFilePath from a URL,
 * and hold the same lock.
 */
package com.baidu.navisdk.util.cache;

import android.graphics.Bitmap;

import com.baidu.navisdk.NaviSettings;
import com.baidu.navisdk.util.common.FileNameUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class BitmapLruCache extends LinkedHashMap<String, Bitmap> {
	
	private String cacheDir;
	/**
	 * Entry limit for the memory level. With a capacity of 20, at most 20 bitmaps stay mapped
	 * after any put.
	 */
	private int maxSize = 0;

	/** Recycle bitmap flag.. */
	private boolean recycleBitmaps = true;
	
	/**
	 * Protected so that subclasses can synchronize on the same object as the memory and disk
	 * methods.
	 */
	protected Object lock = new Object();

	@Override
	public Bitmap get(Object key) {
		return getFromMemory(key);
	}

	@Override
	public Bitmap put(String key, Bitmap value) {
		return putToMemory(key, value);
	}
	
	public BitmapLruCache(String cacheDirectory, int capacity) {
		// accessOrder true makes each get move its entry to the end, so the eldest entry is always
		// the least recently read or written. That is also why reads need the lock.
		super(capacity, 0.75f, true);
		maxSize = capacity;
		this.cacheDir = cacheDirectory;

		// The directory is created up front so that saveToDisk can create files in it. The result
		// of mkdirs is not checked.
		File file = new File(cacheDir);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	/**
	 * Any exception is printed and reported as null, the same result as a cache miss.
	 */
	public Bitmap getFromMemory(Object key) {
		try {
			synchronized (lock) {
				return super.get(key);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public void clear() {
		// Bitmaps are recycled before the entries are dropped, but only when both recycleBitmaps
		// and NaviSettings.recycleBitmapEnabled are true. Any caller still holding one of these
		// bitmaps can no longer draw it.
		synchronized (lock) {
			if (recycleBitmaps) {
				Iterator<Map.Entry<String, Bitmap>> iterator = entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, Bitmap> entry = iterator.next();
					Bitmap bitmap = entry.getValue();
					if (NaviSettings.recycleBitmapEnabled && bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
				}
			}
			super.clear();
		}
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
		if (size() > maxSize) {
			if (recycleBitmaps) {
				Bitmap bitmap = eldest.getValue();
				if (NaviSettings.recycleBitmapEnabled && bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}

			return true;
		}
		return false;
	}

	/**
	 * Reads the whole file in 1 KB chunks and decodes the bytes. If decoding yields null, it
	 * reopens the file as a Java-serialized byte[] and decodes that instead. It returns null when
	 * the file is missing or both attempts fail.
	 */
	public Bitmap loadFromDisk(String keypath) {
		synchronized (lock) {
			Bitmap bmp = null;
			File file;
			ByteArrayOutputStream buf = null;
			FileInputStream fis = null;
			boolean ret = false;
			try {
				file = new File(keypath);
				if (file.exists()) {
					ret = true;
					buf = new ByteArrayOutputStream();
					fis = new FileInputStream(file);
					byte[] bytes = new byte[1024];
					int numread;
					while ((numread = fis.read(bytes)) != -1) {
						buf.write(bytes, 0, numread);
					}
					
					byte []data = null;
					
					data = buf.toByteArray();
					
					// The streams are closed and nulled here, so the finally block does not close
					// them again before the fallback reopens the file.
					try {
						buf.close();
						fis.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					buf = null;
					fis = null;

					// decode
					bmp = BitmapDecoder.decode(data);
					
					if (bmp == null) {
						// fall back to an image stored as a serialized byte array
						ObjectInputStream inputStream = null;
						try {
							inputStream = new ObjectInputStream(new FileInputStream(file));
							data = (byte[]) inputStream.readObject();
							bmp = BitmapDecoder.decode(data);
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							if (inputStream != null) {
								try {
									inputStream.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (buf != null) {
						buf.close();
					}
					if (fis != null) {
						fis.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			// ret is true only if the file existed. A failed decode still returns null through
			// bmp.
			return (ret ? bmp : null);
		}
	}

	public boolean saveToDisk(String keypath, Bitmap bmp) {
		if (bmp == null) {
			return false;
		}
		
		synchronized (lock) {
			boolean ret = false;
			FileOutputStream fos = null;
			File file = new File(keypath);
			// A non-empty file already at this path counts as success and is not rewritten, so a
			// different bitmap saved under the same path is not stored.
			if (file.exists() && file.length() > 0) {
				ret = true;
			} else {
				try {
					file.createNewFile();
					fos = new FileOutputStream(file);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// The bitmap is compressed to PNG in memory first, then written to the file in
					// one step.
					bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
					
					// write image
					baos.writeTo(fos);
					try {
						baos.close();
						fos.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					ret = true;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					ret = false;
				} catch (IOException e) {
					e.printStackTrace();
					ret = false;
				}
			}
			
			return ret;
		}
	}

	public Bitmap putToMemory(String key, Bitmap value) {
		synchronized (lock) {
			// The previous value for the key is returned to the caller and is not recycled here.
			return super.put(key, value);
		}
	}

	/**
	 * The path is cacheDir plus the name FileNameUtil derives from the URL. Memory keys and disk
	 * paths are independent, so the caller decides which key goes with which file.
	 */
	public String getFilePath(String url) {
		return cacheDir + File.separator + getFileName(url);
	}

	public String getFileName(String url) {
		return FileNameUtil.toFileName(url);
	}
}
