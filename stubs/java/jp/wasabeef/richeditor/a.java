package jp.wasabeef.richeditor;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the content listener of the customised richeditor fork (jp.wasabeef.richeditor.a), which
 * richeditor-android 2.0.0 does not ship; written from its callers (AskEditFragment, EditorStateListener).
 * It follows the editor's text changes and keeps the editor HTML, the text with image markers
 * [!--IMG_n--] and the images' local paths.
 */
public abstract class a implements RichEditor.OnTextChangeListener {
    private static final Pattern IMG = Pattern.compile("<img[^>]*?src=\"([^\"]*)\"[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern MARKER = Pattern.compile("\\[!--IMG_\\d+--\\]");

    private String html = "";
    private String text = "";
    private final List<String> images = new ArrayList<String>();

    /** 文字状态（含图片标记的文字），空时为"" */
    protected abstract void a(String text);

    /** 内容改变（含图片标记的文字） */
    protected abstract void b(String text);

    @Override
    public void onTextChange(String editorHtml) {
        d(editorHtml);
        a(text);
        b(text);
    }

    /** 当前文字，图片为 [!--IMG_n--] */
    public String a() {
        return text;
    }

    /** 原始内容：编辑器HTML，图片为本地路径 */
    public String b() {
        return html.replace("src=\"file://", "src=\"");
    }

    /** 编辑器数据：按出现顺序的图片本地路径 */
    public List<String> c() {
        return new ArrayList<String>(images);
    }

    /** 从编辑器HTML同步 */
    public void d(String editorHtml) {
        html = editorHtml == null ? "" : editorHtml;
        images.clear();
        Matcher m = IMG.matcher(html);
        while (m.find()) {
            images.add(m.group(1).replaceFirst("^file://", ""));
        }
        text = k(html);
    }

    /** 保存的内容（图片为本地路径）转成编辑器HTML；文字草稿中的图片标记不能还原，去掉 */
    public String i(String content) {
        return MARKER.matcher(content).replaceAll("").replaceAll("src=\"/", "src=\"file:///");
    }

    /** 原始内容转成上传格式：图片换成 [!--IMG_n--]，换行保留，其他标签去掉 */
    public static String k(String rawContent) {
        if (rawContent == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        Matcher m = IMG.matcher(rawContent);
        int n = 0;
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement("[!--IMG_" + n++ + "--]"));
        }
        m.appendTail(sb);
        String withLineBreaks = sb.toString().replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("(?i)</(div|p)>", "\n");
        return withLineBreaks.replaceAll("<[^>]*>", "").replaceAll("\n+", "\n").trim();
    }
}
