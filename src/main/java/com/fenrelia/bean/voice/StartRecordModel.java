package com.fenrelia.bean.voice;

/**
 * The kind of answer VoiceUtils.startRecord gives.
 */
public class StartRecordModel {
}
