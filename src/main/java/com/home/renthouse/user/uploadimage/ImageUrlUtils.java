/*
 * Reads an image's original size from "-width-height" segments in http URLs and rewrites those
 * segments to ask for a thumbnail width. Both construct methods match the URL against the shared
 * pattern, strip the leading dash from groups 1 and 2, parse them as width and height, and pass
 * them to replaceImageUrl. constructImageModelFromUrl wraps the result in an ImageModel, while
 * constructImageFromUrl returns only the rewritten string.
 */
package com.home.renthouse.user.uploadimage;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageUrlUtils {
	public static final String PATTERN_IMAGE = "\\w+(-\\d+)(-\\d+)[^\\d]+\\w+";
	private static final String HTTP = "http";
	private static Pattern pattern = Pattern.compile(PATTERN_IMAGE);
	
	public static ImageModel constructImageModelFromUrl(String imageUrl){
		return constructImageModelFromUrl(imageUrl,0,0);
	}
	
	public static ImageModel constructImageModelFromUrl(String imageUrl,int thumbWidth,int thumbHeight){
	    // A null, empty or non-http URL yields an empty ImageModel with null URLs. A parse failure
	    // below keeps the URL as it is.
	    if (isRemoteUrl(imageUrl)){
	    	Matcher matcher = pattern.matcher(imageUrl);
	    	// The pattern always has exactly 2 groups, so this branch depends only on whether find
	    	// succeeds.
	    	if(matcher.find() && matcher.groupCount() >= 2){
	    		try {
	    			String width = matcher.group(1);//XXXwidthXXX
	    			String height = matcher.group(2);//XXXheightXXX
	    			// substring(1) drops the dash, so "-800" becomes 800; digit runs too long for
	    			// an int throw NumberFormatException, which the catch handles.
	    			int oWidth = Integer.parseInt(width.substring(1, width.length()));
	    			int oHeight = Integer.parseInt(height.substring(1, height.length()));
	    			// The thumbnail URL is the rewritten one and the original URL is kept as
	    			// given; with thumbnail sizes of 0 both are the same.
	    			return ImageModel.constructImageModel(replaceImageUrl(imageUrl, oWidth, oHeight, thumbWidth, thumbHeight),imageUrl,oWidth,oHeight);
				} catch (Exception e) {
					e.printStackTrace();
					return ImageModel.constructImageModel(imageUrl,imageUrl);
				}
	    	}else{
	    		return ImageModel.constructImageModel(imageUrl,imageUrl);
	    	}
	    }
		return new ImageModel();
	}
	
	/**
	 * 
	 * @param url 原url
	 * @param oWidth 原图宽度
	 * @param oHeight 原图长度
	 * @param replacedWidth 替换后的宽度
	 * @param replacedHeigth 替换后的高度
	 */
	public static String replaceImageUrl(String url,int oWidth,int oHeight,int replacedWidth,int replacedHeigth){
		if(!TextUtils.isEmpty(url)){
			// A width or height of 0 returns the URL unchanged, so the one-argument factory never
			// rewrites.
			if (replacedWidth == 0 || replacedHeigth == 0) {
				return url;
			}
			// For 800x600 and a width of 180, "-800-600" becomes "-180-0"; the height given is
			// never written, and every occurrence in the URL is replaced.
			String searchImage = "-"+oWidth+"-"+oHeight;
			String replaceImage = "-"+replacedWidth+"-0";
			return url.replace(searchImage, replaceImage);
		}
		// A null or empty URL gives "".
		return "";
	}
	
	
	
	/**
	 * Returns the rewritten URL, or null when the URL is not http, has no match, or fails to
	 * parse, because the catch falls through to the final return null.
	 */
	public static String constructImageFromUrl(String imageUrl,int thumbWidth,int thumbHeight){
	    if (isRemoteUrl(imageUrl)){
	    	Matcher matcher = pattern.matcher(imageUrl);
	    	if(matcher.find() && matcher.groupCount() >= 2){
	    		try {
	    			String width = matcher.group(1);//XXXwidthXXX
	    			String height = matcher.group(2);//XXXheightXXX
	    			int oWidth = Integer.parseInt(width.substring(1, width.length()));
	    			int oHeight = Integer.parseInt(height.substring(1, height.length()));
	    			String replacedUrl = replaceImageUrl(imageUrl,oWidth,oHeight,thumbWidth,thumbHeight);
	    			System.out.println(replacedUrl);
	    			return replacedUrl;
				} catch (Exception e) {
					e.printStackTrace();
				}
	    	}else{
	    		return null;
	    	}
	    }
		return null;
	}
	
	private static boolean isRemoteUrl(String url){
		// A prefix check on "http" also accepts "https" URLs.
		return !TextUtils.isEmpty(url) && url.startsWith(HTTP);
	}
}
