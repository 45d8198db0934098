package com.sina.sinaraider.returnmodel;

/** shell: the qa area's model replaces it */
public class AnswerDetailModel {
}
