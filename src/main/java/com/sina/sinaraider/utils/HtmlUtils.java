/*
 * Builds the raider detail page HTML from a template, and parses the link query parameters the
 * page sends back. The body's numbered image, group and video markers become link placeholders
 * with ids such as ImageID_0 that buildImageStatusJs can address. Related news is listed next,
 * then the template slots are filled, escaping title, source, time and related titles but
 * inserting the body as raw HTML.
 */
package com.sina.sinaraider.utils;

import android.content.Context;
import android.text.TextUtils;

import com.sina.sinaraider.constant.SettingConstants;
import com.sina.sinaraider.returnmodel.NewsDetaiComeListModel;
import com.sina.sinaraider.returnmodel.RaiderDetailInfoAttributeImageGroupModel;
import com.sina.sinaraider.returnmodel.RaiderDetailInfoAttributeModel;
import com.sina.sinaraider.returnmodel.RaiderDetailInfoAttributeVedioModel;
import com.sina.sinaraider.returnmodel.RaiderDetailInfoModel;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 攻略详情页HTML的拼装与页面链接参数的解析
 */
public class HtmlUtils {

	/**
	 * 用模板拼出详情页：{BASE}为页面基址，{TEXT_SIZE}为字体设置里保存的正文字号，{TITLE}、{SOURCE}、{CONTENT}、{RELATED}为详情内容。
	 * 正文中的 &lt;!--IMG_n--&gt;、&lt;!--IMGGROUP_n--&gt;、&lt;!--VIDEO_n--&gt; 换成图片、图集、视频的占位元素。
	 */
	public static String buildDetailHtml(Context context, String template, RaiderDetailInfoModel model) {
		String base = GameIdHelper.getBaseUrl(context);
		RaiderDetailInfoAttributeModel attribute = model.getAttribute();
		// A null body becomes empty so that the replacements still run.
		String content = model.getContent() == null ? "" : model.getContent();
		// Markers are replaced only for indexes below each list's size, e.g. two images handle
		// IMG_0 and IMG_1, and any higher marker stays a comment. The attribute and its lists must
		// not be null.
		for (int i = 0; i < attribute.getImages().size(); i++) {
			content = content.replace("<!--IMG_" + i + "-->", "<a href=\"" + base + "?SNImgTag=ImageID_" + i
					+ "\"><img id=\"ImageID_" + i + "\" class=\"loading\"/></a>");
		}
		List<RaiderDetailInfoAttributeImageGroupModel> groups = attribute.getImgGroup();
		for (int i = 0; i < groups.size(); i++) {
			content = content.replace("<!--IMGGROUP_" + i + "-->", "<a href=\"" + base + "?SNImgTag=ImageGroupID_" + i
					+ "\"><img id=\"ImageGroupID_" + i + "\" class=\"loading\"/><span>"
					+ groups.get(i).getList().size() + "P</span></a>");
		}
		List<RaiderDetailInfoAttributeVedioModel> videos = attribute.getVideos();
		for (int i = 0; i < videos.size(); i++) {
			// The video URL is URL-encoded so it stays one query value that parseUrlParams can
			// decode.
			content = content.replace("<!--VIDEO_" + i + "-->", "<a href=\"" + base + "?SNVideoTag="
					+ encode(videos.get(i).getUrl()) + "\"><div id=\"video_poster_" + i + "\" class=\"video\"></div></a>");
		}
		StringBuilder related = new StringBuilder();
		List<NewsDetaiComeListModel> relateNews = model.getRelateNews();
		// A null related list leaves the slot empty.
		for (int i = 0; relateNews != null && i < relateNews.size(); i++) {
			related.append("<li><a href=\"").append(base).append("RecommendTagAID_").append(i).append("\">")
					.append(escape(relateNews.get(i).getAbstitle())).append("</a></li>");
		}
		String textSize = PreferenceUtils.getString(context, SettingConstants.PREF_FILE_NAME,
				SettingConstants.PREF_KEY_TEXT_SIZE, SettingConstants.TEXT_SIZE_VALUES[1]);
		// A missing setting defaults to the second entry. An unknown stored value gives index -1,
		// which max turns into 0, the first size.
		int sizeIndex = Math.max(0, Arrays.asList(SettingConstants.TEXT_SIZE_VALUES).indexOf(textSize));
		// Slots are filled in this order on the growing string, so a later slot name inside an
		// earlier inserted value is replaced too.
		return template.replace("{BASE}", base).replace("{TEXT_SIZE}", String.valueOf(SettingConstants.TEXT_SIZES[sizeIndex]))
				.replace("{TITLE}", escape(model.getAbstitle()))
				.replace("{SOURCE}", escape(model.getSource())).replace("{TIME}", escape(model.getUpdateTime()))
				.replace("{CONTENT}", content).replace("{RELATED}", related.toString());
	}

	/** 设置图片占位的状态（"loading"、"error"），由模板里的 setImageStatus 处理 */
	public static String buildImageStatusJs(String elementId, String status) {
		// Both arguments go into single-quoted strings as given, e.g.
		// setImageStatus('ImageID_0','error').
		return "setImageStatus('" + elementId + "','" + status + "')";
	}

	/** 解析 a=1&amp;b=2 形式的参数，值经过URL解码 */
	public static Map<String, String> parseUrlParams(String query) {
		Map<String, String> params = new HashMap<String, String>();
		if (TextUtils.isEmpty(query)) {
			return params;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			// Pairs without '=' or with an empty key are skipped, and a later duplicate overwrites
			// the earlier one, e.g. "a=1&a=2" gives a=2.
			if (eq > 0) {
				try {
					params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					params.put(pair.substring(0, eq), pair.substring(eq + 1));
				}
			}
		}
		return params;
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	private static String escape(String text) {
		if (text == null) {
			return "";
		}
		// & is escaped first, so the entities produced for < and > are not escaped again.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
