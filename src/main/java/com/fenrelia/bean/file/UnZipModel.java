package com.fenrelia.bean.file;

/**
 * The kind of answer StreamUtil.unZip gives.
 */
public class UnZipModel {
}
