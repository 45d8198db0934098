package com.sina.sinaraider.returnmodel;

import java.io.Serializable;

/** shell: the article area's model replaces it */
public class NewsDetaiComeListModel implements Serializable {
}
