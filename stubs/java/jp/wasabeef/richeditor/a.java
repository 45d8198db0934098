package jp.wasabeef.richeditor;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the content listener of the app's richeditor fork (jp.wasabeef.richeditor.a), which
 * no registry serves; written from its callers (EditorStateListener, AskEditFragment).
 * It follows the editor's text changes (RichEditor.OnTextChangeListener) and keeps the editor HTML
 * (a()), the raw content: plain text with a [!--IMG_0--] marker per image (b()), and the editor data:
 * the local paths of the images in order (c()). i() turns stored content into editor HTML;
 * k() numbers the markers of raw content into the upload form &lt;!--IMG_n--&gt;, one per uploaded image.
 */
public abstract class a implements RichEditor.OnTextChangeListener {
    public static final String IMG_MARKER = "[!--IMG_0--]";
    private static final Pattern IMG = Pattern.compile("<img[^>]*?src=\"([^\"]*)\"[^>]*>", Pattern.CASE_INSENSITIVE);

    private String html = "";
    private String raw = "";
    private ArrayList<String> images = new ArrayList<String>();

    /** the plain text changed (markers removed) */
    protected abstract void a(String text);

    /** the content changed (text with image markers) */
    protected abstract void b(String content);

    @Override
    public void onTextChange(String text) {
        d(text);
        a(raw.replace(IMG_MARKER, "").trim());
        b(raw);
    }

    /** the editor HTML; empty when it holds neither text nor images */
    public String a() {
        return html;
    }

    public String b() {
        return raw;
    }

    public ArrayList<String> c() {
        return images;
    }

    /** takes the state from the editor HTML */
    public void d(String editorHtml) {
        String source = editorHtml == null ? "" : editorHtml;
        ArrayList<String> paths = new ArrayList<String>();
        Matcher m = IMG.matcher(source);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String src = m.group(1);
            paths.add(src.startsWith("file://") ? src.substring(7) : src);
            m.appendReplacement(sb, Matcher.quoteReplacement(IMG_MARKER));
        }
        m.appendTail(sb);
        String text = sb.toString().replaceAll("(?i)<br\\s*/?>|</div>|</p>", "\n").replaceAll("<[^>]*>", "")
                .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&").trim();
        images = paths;
        raw = text;
        html = text.length() == 0 ? "" : source;
    }

    /** stored content (HTML or text with local image paths) to editor HTML */
    public String i(String content) {
        if (content == null) {
            return null;
        }
        Matcher m = IMG.matcher(content.replace("\n", "<br>"));
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String src = m.group(1);
            String url = src.startsWith("/") ? "file://" + src : src;
            m.appendReplacement(sb, Matcher.quoteReplacement("<img src=\"" + url + "\" alt=\"IMG_0\">"));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** raw content to the upload form: the n-th marker becomes &lt;!--IMG_n--&gt; */
    public static String k(String rawContent) {
        if (rawContent == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int from = 0;
        int n = 0;
        for (int at; (at = rawContent.indexOf(IMG_MARKER, from)) >= 0; from = at + IMG_MARKER.length()) {
            sb.append(rawContent, from, at).append("<!--IMG_").append(n++).append("-->");
        }
        return sb.append(rawContent.substring(from)).toString();
    }
}
