/*
 * Holds the SDK's user-facing texts as public String fields of one shared instance, filled by
 * reflection from a properties resource. getInstance creates the instance lazily; load reads the
 * resource and sets each text field from the property whose key equals the field's name. Callers
 * must call load, or one of its aliases, before reading any field.
 */
package com.igaworks.adpopcorn.cores.common;

import android.content.Context;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Properties;

/**
 * The offerwall's texts, one field each, read from adconfig.properties beside this class.
 */
public class AdConfig {
	/**
	 * Created on the first getInstance call; that method is synchronized on the class, so two
	 * threads cannot create two instances.
	 */
	private static AdConfig instance;
	/**
	 * Set only after every field has been assigned; while false, each load call reads the resource
	 * again.
	 */
	private boolean loaded;

	public String actionButton, actionButtonText, actionButtonTextType1, actionParticipatingText,
		activeButtonText, agreeButton, agreementCancel, agreementConfirm, agreementLeftButtonText,
		agreementMessage, agreementRightButtonText, agreementTitle, alertButtonText, alertTitle,
		alreadyCompletedMessage, badgeText, campaignMessageFormat, campaignPopupTitle, campaignSubMessage,
		cancelButton, cannotOpenLinkMessage, completeLabel, confirm, confirmButton, confirmButtonText,
		confirmText, copiedMessage, copyComplete, couponHeaderText, csTitle, currencyUnit,
		defaultSummaryLabel, descriptionTitleText, detailLoadFailMessage, disagreeButton,
		emptyCampaignHint, emptyCampaignMessage, emptyHistoryMessage, errorMessage, errorText, errorTitle,
		fallbackMessage, fallbackTitle, faqLabel, firstRewardLabel, firstSummaryLabel, getRewardText,
		guideFormat, guideTitle, headerTitle, helpPrefix, helpSuffix, historyTabLabel, inactiveButtonText,
		incompleteLabel, infoTitle, installGuide, installedMessage, loadFailMessage, loadingCouponMessage,
		loadingHistoryMessage, loadingMessage, loadingMoreMessage, mailBody, mailLabel, missionLabelType1,
		missionLabelType2, myRanking, networkErrorMessage, neutralButton, noticeBannerText, noticeMessage,
		noticeTitleText, offerInfoTitleText, offerTabLabel, offerwallTitle, okButton, participantPrefix,
		participantSuffix, participateFailTitle, participatedBadgeText, participatedLabel,
		participatedStatusText, participatingText, periodLabel, periodLabelType1, periodLabelType2,
		periodLabelType3, periodName, periodNameType1, periodNameType2, periodNameType3, pointCountFormat,
		pointGuideText, pointInfoPrefix, pointInfoSuffix, privacyLabel, privacyPolicyMessage,
		promotionTabLabel, rankingButtonText, rankingFormat, redirectFailMessage, redirectFailTitle,
		requestFailedMessage, retryButton, rewardButton, rewardConditionPrefix, rewardInfoTypeOneFormat,
		rewardInfoTypeTwoFormat, rewardNoticePrefix, rewardPrefix, rewardTypeOneButton,
		rewardTypeOneLabel, rewardTypeTwoLabel, secondRewardLabel, secondSummaryLabel, serverErrorMessage,
		shareButton, shareChooserTitle, shareErrorMessage, shareGuideFormatType1, shareGuideFormatType2,
		shareMessageGuide, shareMessageTitle, socialTitle, statusMessage1000, statusMessage1001,
		statusMessage1002, statusMessage1003, statusMessage1004, statusMessage1006, statusMessage1007,
		statusMessage1008, statusMessage1009, statusMessage1010, statusMessage1011, statusMessage1012,
		tabFirstText, tabReward, tabSecondText, tabSocial, thirdSummaryLabel, tierDefaultLabel,
		tierDefaultReward, tierOneLabel, tierOneReward, tierThreeLabel, tierThreeReward, tierTwoLabel,
		tierTwoReward, titlePrefix, tstoreLandingMessage, unavailableMessage;

	public static synchronized AdConfig getInstance(Context context) {
		if (instance == null) {
			instance = new AdConfig();
		}
		return instance;
	}

	/** Reads the texts once; a field the file does not name stays null. */
	public synchronized void load() {
		// Later calls return here at once, so changes to the resource are not picked up.
		if (loaded) return;
		try {
			Properties texts = new Properties();
			// The explicit UTF-8 reader lets the file hold non-Latin text, which Properties.load
			// on a raw stream would read as ISO-8859-1. A missing resource makes
			// getResourceAsStream return null and the reader constructor throw, landing in the
			// catch below.
			Reader in = new InputStreamReader(AdConfig.class.getResourceAsStream("adconfig.properties"), "UTF-8");
			try {
				texts.load(in);
			} finally {
				in.close();
			}
			// getFields lists only public fields, so the private instance and loaded fields are
			// never touched. A key okButton in the file fills okButton; a key with no matching
			// field is ignored.
			for (Field field : AdConfig.class.getFields()) {
				// Skips any field that is static or not a String.
				if (field.getType() == String.class && !Modifier.isStatic(field.getModifiers())) {
					field.set(this, texts.getProperty(field.getName()));
				}
			}
			loaded = true;
		} catch (Exception e) {
			// Any failure is rethrown unchecked and loaded stays false, so the next call tries
			// again.
			throw new IllegalStateException("adconfig.properties", e);
		}
	}

	/**
	 * refresh, initialize and loadStrings each only call load, so after one successful load they
	 * do nothing.
	 */
	public void refresh() {
		load();
	}

	public void initialize() {
		load();
	}

	public void loadStrings() {
		load();
	}
}
