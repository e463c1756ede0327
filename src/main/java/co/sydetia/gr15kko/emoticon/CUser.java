/*
 * Keeps the app's device, account and balance state in static fields and wraps every server
 * request for it. setInit reads identifiers from the platform into those fields. Each http method
 * posts those identifiers plus a numeric ptype to a script under URL_SERVER, passes the reply to
 * spliteParse, and when the first caret-separated field is "S" copies positional fields into the
 * setters. All requests share one static reply buffer, so its fields must be read before the next
 * request replaces them. setInit must run before any request, and login or join before requests
 * that send the UID.
 */
package co.sydetia.gr15kko.emoticon;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.text.DecimalFormat;

public class CUser
{	
	private		static		Context 				context;
	/**
	 * Set by every spliteParse: true only when field 0 of the reply is exactly "S". Each http
	 * method branches on this shared flag right after parsing, not on its own reply string.
	 */
	public		static 	boolean			g_isHttp 		= false;
	/**
	 * Sum of the lengths of all fields of the last reply, reset to 0 at the start of each
	 * spliteParse; for "S^12^ab" it is 1 + 2 + 2 = 5.
	 */
	public		static  int				g_total_len 	= 0;
	/**
	 * Base address that each request joins with a script name, either the literal index_uni.asp or
	 * URL_SERVER_ASP.
	 */
	public 		static 	String			URL_SERVER 		= "https://roulette-server.example/gameroulette/gr15/";
	/**
	 * Script used by the game, chip, gift exchange, gold card, review, MMS and game-cost requests;
	 * the other requests hard-code index_uni.asp instead.
	 */
	public 		static 	String			URL_SERVER_ASP  = "index_new.asp";
	/**
	 * Length of each entry of sz_packet_value at the same index, rebuilt as a new array by each
	 * spliteParse.
	 */
	public 		static 	int[]			sz_packet_len;
	/**
	 * Fields of the most recent reply split on '^': index 0 is the status and data starts at index
	 * 1. List requests that return only a boolean leave their rows here for the caller to read.
	 */
	public 		static 	String[]		sz_packet_value;
	
	/**
	 * Filled by setInit from the platform. The phone number goes out as m_phone with every
	 * request, and the device id as m_deviceid with most of them.
	 */
	private 	static 	String			g_DeviceId;
	private 	static 	String			g_Phone;
	private 	static 	String			g_Telecom;
	private 	static 	String			g_Model;
	private 	static 	String			g_Package;
	/**
	 * Both filled from fields 1 and 2 of the login reply and kept as strings, so comparing the
	 * server version with the int g_LocalVersion needs a parse first.
	 */
	private 	static 	String			g_ServerPackage;
	private 	static 	String			g_ServerVersion;
	
	/**
	 * Version code of the installed package read in setInit, or 0 when the package lookup throws.
	 */
	private 	static 	int				g_LocalVersion;
	private 	static 	String			g_AppName;
	/**
	 * Android ID read in setInit; none of the requests below send it.
	 */
	private 	static 	String			g_UDID;
	/**
	 * True only if external storage reported MEDIA_MOUNTED when setInit ran; it is not refreshed
	 * afterwards.
	 */
	private 	static 	boolean			g_IsSdCard;
	/**
	 * Display width and height are set only through their setters; setInit does not touch them.
	 */
	private 	static 	int				g_DispW;
	private 	static 	int				g_DispH;
	
	/**
	 * From here to g_ChipEventGold the values come from server replies. Login fills most of them;
	 * Mo2Send, GameNeedGold and the chip requests refresh some of them later.
	 */
	private 	static 	String			g_Mo2Use;
	private 	static 	int				g_Mo2Count;
	private 	static 	String			g_Notice;
	private 	static 	int				g_GoldEvent;
	private 	static 	int				g_GoldConn;
	private 	static 	int				g_UseGame;
	private 	static 	int				g_AfterGo;
	private 	static 	int				g_JoinGold;
	private 	static 	String			g_Add1;
	private     static 	String			g_Add2;
	private     static 	int				g_Chip;
	private     static 	int				g_ChipEventGold;
	
	/**
	 * Account values filled by login or join. g_UID is sent as m_uid, so it stays at the int
	 * default 0 until one of those succeeds.
	 */
	private 	static 	int				g_UID;
	private 	static 	int				g_Mstate;
	private 	static 	String			g_NickName;
	private 	static 	String			g_TakeNickName;
	private 	static 	int				g_TakeSeq;
	private 	static 	int				g_Gold;
	private 	static 	int				g_TotalGold;
	private 	static 	int				g_Point;
	private 	static 	int				g_TotalPoint;
	
	
	/**
	 * Ticker text and the two won amounts are written only by httpMain, from reply fields 1 to 3.
	 */
	private 	static 	String			g_tickerText;
	private 	static 	int				g_tickerWonYesterday;
	private 	static 	int				g_tickerWonToday;
	private 	static 	String			g_GcmAlram;
	
	private 	static 	String			g_KaKaoId;
	private 	static 	String			g_KaKaoName;
	
	private 	static 	String			g_Dates;
	
	/**
	 * Written only by httpGame and httpGameChip, using GAME_WIN or GAME_LOSE; it stays 0 until a
	 * game reply carries Y or N.
	 */
	private 	static 	int				g_gameWinLose 	= 0; // 1:win, 2:lose
	/**
	 * Winning number taken from field 2 of a game reply; -1 until the first successful game
	 * request.
	 */
	private 	static 	int				g_gameRoulette 	= -1;
	private 	static 	int				g_getPointFlag 	= 0; // 1:포인트지급조건충족
	
	/**
	 * Daily MMS counters. httpDnaMmsReady sets the first two, and httpDnaMmsReady2 also sets the
	 * remaining count.
	 */
	public 		static  int				g_dnammscnt 	= 0;			/* 문자발송건수(일) */
	public 		static  int				g_dnammsgetgold = 0;			/* 획득골드(일) */
	public		static  int				g_dnammsremaincnt = 0;			/* 잔여문자발송건수(일) */
	/**
	 * Set together with the text below by httpDnaMmsHistoryResult; both keep their defaults until
	 * that request succeeds.
	 */
	public 		static  int				g_dnammshistoryresult;			/* 0:없음, 1:헤비남기고 30코인 적립, 2:무료충전 */			
	public 		static 	String			g_dnammshistoryresulttext;		/* 내역결과 */
	
	/**
	 * Written directly by httpDnaMmsReady2 from reply fields 4 and 5, with no setter; both stay 0
	 * until then.
	 */
	public 		static  int				MMS_DAY_CNT 	= 0;				/* 1일문자발송건수 */
	public 		static  int				MMS_MONTH_CNT 	= 0;				/* 1월문자발송건수 */
	
    
    /**
     * Request codes sent as the ptype parameter after String.valueOf. Each http method below sends
     * exactly one of them.
     */
    public 		static 	final int 		PTYPE_TERMS 	= 	0;				/* 약관 받기 (1:이용약관, 2:개인정보취급방침) */
    public 		static 	final int 		PTYPE_LOGIN 	= 	1; 				/* 로그인 */
    public 		static 	final int 		PTYPE_JOIN 		= 	2; 				/* 회원가입 */
    public 		static 	final int 		PTYPE_ISNICK 	= 	3; 				/* 닉넴확인 */
    public 		static 	final int 		PTYPE_MAIN 		= 	4; 				/* 메인 */
    public 		static 	final int 		PTYPE_GAME 		= 	5; 				/* 게임 */
    public 		static 	final int 		PTYPE_LOG_GOLD_LIST = 6; 			/* 출첵, 머니 상점 로그 리스트 */
    public 		static 	final int 		PTYPE_CULTUREGIFT_LIST = 7; 		/* 상점 상품 리스트 */
    public 		static 	final int 		PTYPE_MY_CULTURE_GIFT_LIST = 8; 	/* 개인별 상품 시리얼 리스트 */
    public 		static 	final int 		PTYPE_CULTUREGIFT_CHANGE = 9; 		/* 현장예매 교환하기 */
    public 		static 	final int 		PTYPE_RECOM_EVENT = 10; 			/* 추천이벤트 */
    public 		static 	final int 		PTYPE_FRIENDTAKE = 11; 				/* 닉네임받기 */
    public 		static 	final int 		PTYPE_NOTICEHELP = 12; 				/* 공지, 고객센터 팝업네임받기 */
    public 		static 	final int 		PTYPE_ALRAM_SET = 13; 				/* gcm set */
    public 		static 	final int 		PTYPE_MO2_SEND = 14;
    public 		static 	final int 		PTYPE_AFTER_GO = 15;
    public 		static 	final int 		PTYPE_FREECHARGE_FINISH = 16; 		/* 인증 팝업 닫음*/
    public 		static 	final int 		PTYPE_IDREG_KAKAO = 17; 			/* 카카오 아이디 수신 */
	public 		static 	final int 		PTYPE_PIGM_INFO_GET = 18; 			/* 저금통 정보 얻기 */
	public 		static 	final int 		PTYPE_PIGM_INFO_SET = 19; 			/* 저금통 정보 작성 */
	public 		static 	final int 		PTYPE_PIGM_ADDRESS_GET = 20; 		/* 매일저금 적립 지급 주소 얻기 */
	public 		static 	final int 		PTYPE_EVENT_GOLDCARD_READY = 21; 	/* 골드카드 이벤트 주소 얻기 */
	public 		static 	final int 		PTYPE_EVENT_GOLDCARD_STARTING = 22; /* 골드카드 이벤트 시작 */
	public 		static 	final int 		PTYPE_EVENT_GOLDCARD_READY2 = 23; 	/* 골드카드 이벤트 주소 얻기 */
	public 		static 	final int 		PTYPE_EVENT_GOLDCARD_STARTING2 = 24;/* 골드카드 이벤트 시작 */
	public 		static 	final int 		PTYPE_EVENT_GOLDCARD_READY3 = 25; 	/* 골드카드 이벤트 주소 얻기 */
	public 		static 	final int 		PTYPE_EVENT_GOLDCARD_STARTING3 = 26;/* 골드카드 이벤트 시작 */
	public 		static 	final int 		PTYPE_EVENT_GOLDCARD_READY6 = 27; 	/* 골드카드 이벤트 주소 얻기 */
	public 		static 	final int 		PTYPE_EVENT_GOLDCARD_STARTING6 = 28;/* 골드카드 이벤트 시작 */
	public 		static 	final int 		PTYPE_REVIEW_SET = 29;				/* 후기 등록 */
	public 		static 	final int 		PTYPE_MOGUMS_SEND = 30;				/* 모구모구 발송 */
	public 		static 	final int 		PTYPE_CHIP_GET = 31;				/* 칩 가져오기 */
	public 		static 	final int 		PTYPE_GAME_NEW25_CHIP = 32;			/* 새로운25게임 칩 */
	public 		static 	final int 		PTYPE_LOG_CHIP_LIST = 33;			/* 칩 리스트 */
	public 		static 	final int 		PTYPE_MO_VISIT_LOG = 34;			/* MO 방문처리 로그 */
	public 		static 	final int 		PTYPE_MMS_READY = 35;				/* 문자보내기 예비 */
	public 		static 	final int 		PTYPE_MMS_HISTORY_RESULT = 36;		
	public 		static 	final int 		PTYPE_MMS_READY2 = 37;				/* 문자보내기 예비 */
	public 		static 	final int 		PTYPE_MMS_LOG = 38;					/* 문자보내기 결과 */
	public 		static 	final int 		PTYPE_CULTUREGIFT_CHANGE2 = 39; 	/* 현장예매 교환하기 */
	public 		static 	final int 		PTYPE_GAME2 = 40; 					/* 게임25 */
	public 		static 	final int 		PTYPE_GAME_NEED_GOLD = 41; 			/* 게임별 필요 골드 */
	   
	/**
	 * Values stored in g_gameWinLose from the Y/N flag in field 1 of a game reply.
	 */
	public 		static 	final int		GAME_WIN 		= 1;
	public 		static 	final int		GAME_LOSE 		= 2;
	
	
	public 		static 	final int 		PM_PLUS 		= 1; 					/* 적립 */
	public 		static 	final int 		PM_MINUS 		= 2; 				/* 사용 */
	   
	public 		static 	final String	PACKAGE_CR 		= "com.culturelandnew.android";
	
	public static String getPhone()
	{
		return g_Phone;
	}
	public static void setPhone(String g_Phone)
	{
		CUser.g_Phone = g_Phone;
	}
	public static String getTelecom()
	{
		return g_Telecom;
	}
	public static void setTelecom(String g_Telecom)
	{
		CUser.g_Telecom = g_Telecom;
	}
	public static String getDeviceId()
	{
		return g_DeviceId;
	}
	public static void setDeviceId(String g_DeviceId)
	{
		CUser.g_DeviceId = g_DeviceId;
	}
	public static String getModel()
	{
		return g_Model;
	}
	public static void setModel(String g_Model)
	{
		CUser.g_Model = g_Model;
	}
	public static String getPackage()
	{
		return g_Package;
	}
	public static void setPackage(String g_Package)
	{
		CUser.g_Package = g_Package;
	}
	public static int getLocalVersion()
	{
		return g_LocalVersion;
	}
	public static void setLocalVersion(int g_LocalVersion)
	{
		CUser.g_LocalVersion = g_LocalVersion;
	}
	public static String getAppName()
	{
		return g_AppName;
	}
	public static void setAppName(String g_AppName)
	{
		CUser.g_AppName = g_AppName;
	}
	public static String getUDID()
	{
		return g_UDID;
	}
	public static void setUDID(String g_UDID)
	{
		CUser.g_UDID = g_UDID;
	}
	public static boolean getIsSdCard()
	{
		return g_IsSdCard;
	}
	public static void setIsSdCard(boolean g_IsSdCard)
	{
		CUser.g_IsSdCard = g_IsSdCard;
	}
	public static int getDispW()
	{
		return g_DispW;
	}
	public static void setDispW(int g_DispW)
	{
		CUser.g_DispW = g_DispW;
	}
	public static int getDispH()
	{
		return g_DispH;
	}
	public static void setDispH(int g_DispH)
	{
		CUser.g_DispH = g_DispH;
	}
	
	public static String getServerPackage()
	{
		return g_ServerPackage;
	}
	public static void setServerPackage(String g_ServerPackage)
	{
		CUser.g_ServerPackage = g_ServerPackage;
	}
	public static String getServerVersion()
	{
		return g_ServerVersion;
	}
	public static void setServerVersion(String g_ServerVersion)
	{
		CUser.g_ServerVersion = g_ServerVersion;
	}
	
	/* 서버로부터 받아온 정보 */
	public static String getMo2Use()
	{
		return g_Mo2Use;
	}
	public static void setMo2Use(String g_Mo2Use)
	{
		CUser.g_Mo2Use = g_Mo2Use;
	}
	
	public static int getMo2Count()
	{
		return g_Mo2Count;
	}
	public static void setMo2Count(int g_Mo2Count)
	{
		CUser.g_Mo2Count = g_Mo2Count;
	}
	
	public static String getNotice()
	{
		return g_Notice;
	}
	public static void setNotice(String g_Notice)
	{
		CUser.g_Notice = g_Notice;
	}
	
	
	public static int getGoldEvent()
	{
		return g_GoldEvent;
	}
	public static void setGoldEvent(int g_GoldEvent)
	{
		CUser.g_GoldEvent = g_GoldEvent;
	}
	
	public static int getGoldConn()
	{
		return g_GoldConn;
	}
	public static void setGoldConn(int g_GoldConn)
	{
		CUser.g_GoldConn = g_GoldConn;
	}
	
	public static int getUseGame()
	{
		return g_UseGame;
	}
	public static void setUseGame(int g_UseGame)
	{
		CUser.g_UseGame = g_UseGame;
	}
	public static int getAfterGo()
	{
		return g_AfterGo;
	}
	public static void setAfterGo(int g_AfterGo)
	{
		CUser.g_AfterGo = g_AfterGo;
	}
	
	public static int getJoinGold()
	{
		return g_JoinGold;
	}
	public static void setJoinGold(int g_JoinGold)
	{
		CUser.g_JoinGold = g_JoinGold;
	}
	
	public static String getAdd1()
	{
		return g_Add1;
	}
	public static void setAdd1(String g_Add1)
	{
		CUser.g_Add1 = g_Add1;
	}
	public static String getAdd2()
	{
		return g_Add2;
	}
	public static void setAdd2(String g_Add2)
	{
		CUser.g_Add2 = g_Add2;
	}
	
	public static int getUID()
	{
		return g_UID;
	}
	public static void setUID(int g_UID)
	{
		CUser.g_UID = g_UID;
	}
	
	public static int getMstate()
	{
		return g_Mstate;
	}
	public static void setMstate(int g_Mstate)
	{
		CUser.g_Mstate = g_Mstate;
	}
	
	public static String getNickName()
	{
		return g_NickName;
	}
	public static void setNickName(String g_NickName)
	{
		CUser.g_NickName = g_NickName;
	}
	
	public static String getTakeNickName()
	{
		return g_TakeNickName;
	}
	public static void setTakeNickName(String g_TakeNickName)
	{
		CUser.g_TakeNickName = g_TakeNickName;
	}
	
	public static int getTakeSeq()
	{
		return g_TakeSeq;
	}
	public static void setTakeSeq(int g_TakeSeq)
	{
		CUser.g_TakeSeq = g_TakeSeq;
	}
	
	/**
	 * Groups digits in threes with the pattern's comma, so 1234567 becomes "1,234,567". The
	 * parameter shadows the g_Gold field, so the stored balance is not read here.
	 */
	public static String getFormatGold(int g_Gold)
	{
		DecimalFormat dformat = new DecimalFormat("###,###");
		return dformat.format(g_Gold);
	}
	
	/**
	 * Same pattern as getFormatGold; -1500 gives "-1,500".
	 */
	public static String getFormatNumber(int g_Gold)
	{
		DecimalFormat dformat = new DecimalFormat("###,###");
		return dformat.format(g_Gold);
	}
	
	public static int getGold()
	{
		return g_Gold;
	}
	public static void setGold(int g_Gold)
	{
		CUser.g_Gold = g_Gold;
	}
	
	public static int getTotalGold()
	{
		return g_TotalGold;
	}
	public static void setTotalGold(int g_TotalGold)
	{
		CUser.g_TotalGold = g_TotalGold;
	}
	
	
	public static int getChip()
	{
		return g_Chip;
	}
	public static void setChip(int g_Chip)
	{
		CUser.g_Chip = g_Chip;
	}
	
	public static int getChipEventGold()
	{
		return g_ChipEventGold;
	}
	public static void setChipEventGold(int g_ChipEventGold)
	{
		CUser.g_ChipEventGold = g_ChipEventGold;
	}
	
	
	
	
	public static int getPoint()
	{
		return g_Point;
	}
	public static void setPoint(int g_Point)
	{
		CUser.g_Point = g_Point;
	}
	
	public static int getTotalPoint()
	{
		return g_TotalPoint;
	}
	public static void setTotalPoint(int g_TotalPoint)
	{
		CUser.g_TotalPoint = g_TotalPoint;
	}
	
	public static String getKaKaoId()
	{
		return g_KaKaoId;
	}
	public static void setKaKaoId(String g_KaKaoId)
	{
		CUser.g_KaKaoId = g_KaKaoId;
	}
	
	public static String getKaKaoName()
	{
		return g_KaKaoName;
	}
	public static void setKaKaoName(String g_KaKaoName)
	{
		CUser.g_KaKaoName = g_KaKaoName;
	}
	public static String getGcmAlram()
	{
		return g_GcmAlram;
	}
	public static void setGcmAlram(String g_GcmAlram)
	{
		CUser.g_GcmAlram = g_GcmAlram;
	}
	
	public static String getDates()
	{
		return g_Dates;
	}
	public static void setDates(String g_Dates)
	{
		CUser.g_Dates = g_Dates;
	}
	
	
	
	public static String getTickerText()
	{
		return g_tickerText;
	}
	public static void setTickerText(String g_tickerText)
	{
		CUser.g_tickerText = g_tickerText;
	}
	
	public static int getTickerWonYesterday()
	{
		return g_tickerWonYesterday;
	}
	public static void setTickerWonYesterday(int g_tickerWonYesterday)
	{
		CUser.g_tickerWonYesterday = g_tickerWonYesterday;
	}
	
	public static int getTickerWonToday()
	{
		return g_tickerWonToday;
	}
	public static void setTickerWonToday(int g_tickerWonToday)
	{
		CUser.g_tickerWonToday = g_tickerWonToday;
	}
	
	
	public static int getGameWinLose()
	{
		return g_gameWinLose;
	}
	public static void setGameWinLose(int g_gameWinLose)
	{
		CUser.g_gameWinLose = g_gameWinLose;
	}
	
	public static int getGameRoulette()
	{
		return g_gameRoulette;
	}
	public static void setGameRoulette(int g_gameRoulette)
	{
		CUser.g_gameRoulette = g_gameRoulette;
	}
	
	public static int getGetPointFlag()
	{
		return g_getPointFlag;
	}
	public static void setGetPointFlag(int g_getPointFlag)
	{
		CUser.g_getPointFlag = g_getPointFlag;
	}
	
	
	
	public static int getDnaMmsSendCnt()
	{
		return g_dnammscnt;
	}
	public static void setDnaMmsSendCnt(int g_dnammscnt)
	{
		CUser.g_dnammscnt = g_dnammscnt;
	}
	
	public static int getDnaMmsGetGold()
	{
		return g_dnammsgetgold;
	}
	public static void setDnaMmsGetGold(int g_dnammsgetgold)
	{
		CUser.g_dnammsgetgold = g_dnammsgetgold;
	}
	
	public static int getDnaMmsRemainCnt()
	{
		return g_dnammsremaincnt;
	}
	public static void setDnaMmsRemainCnt(int g_dnammsremaincnt)
	{
		CUser.g_dnammsremaincnt = g_dnammsremaincnt;
	}
	
	public static int getDnaMmsHistoryResult()
	{
		return g_dnammshistoryresult;
	}
	public static void setDnaMmsHistoryResult(int g_dnammshistoryresult)
	{
		CUser.g_dnammshistoryresult = g_dnammshistoryresult;
	}
	
	public static String getDnaMmsHistoryResultText()
	{
		return g_dnammshistoryresulttext;
	}
	public static void setDnaMmsHistoryResultText(String g_dnammshistoryresulttext)
	{
		CUser.g_dnammshistoryresulttext = g_dnammshistoryresulttext;
	}
	
	

	
	/**
	 * Result of the most recent spliteParse, false before the first request because of the field's
	 * initial value.
	 */
	public static boolean getIsHttp()
	{
		return g_isHttp;
	}
	
	
	/**
	 * Reads device and app identity from the platform into the static fields, one setter per
	 * value. It must run before any http method, since every request sends the phone number it
	 * stores.
	 */
	public static void setInit(Context c)
	{
		/* phone number */
		TelephonyManager tm = (TelephonyManager)c.getSystemService(c.TELEPHONY_SERVICE); 
		// getLine1Number can return null, for example when the SIM exposes no number. The null is
		// replaced by an empty string so the indexOf below cannot throw.
		String phoneNum = tm.getLine1Number();

		if(phoneNum == null)
			phoneNum = "";

		// Turns an international form into the local one by dropping the first three characters
		// and prefixing 0: "+821012345678" becomes "01012345678".
		if(phoneNum.indexOf("+82") >= 0)
		{
			phoneNum = String.format("%s", "0"+phoneNum.substring(3));
		}
		
		setPhone(phoneNum);
		
		/* telecom */
		String Telecom = tm.getNetworkOperatorName();
		
		// Maps several operator display names to three short codes using exact, case-sensitive
		// comparisons. Any other name, including an empty one, is stored unchanged.
		if(Telecom.equals("SKTelecom"))
			Telecom = "SKT";
		else if(Telecom.equals("olleh") || Telecom.equals("kt"))
			Telecom = "KTF";
		else if(Telecom.equals("LGU") || Telecom.equals("LGT") || Telecom.equals("로밍 표시기 사용 안함") || Telecom.equals("LG U+"))
			Telecom = "LGT";
		
		setTelecom(Telecom);
		
		/* deviceid */
		setDeviceId(tm.getDeviceId());
		
		/* model */
		setModel(Build.MODEL);	
		
		/* package */
		setPackage(c.getPackageName());
		
		/* version */
		int ver = 0;
		// A NameNotFoundException leaves ver at 0, so getLocalVersion reports 0 instead of setInit
		// failing.
		try
		{
			ver = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionCode;
		}
		catch(PackageManager.NameNotFoundException nfe)
		{
			/* nothing */
		}
		
		setLocalVersion(ver);
		
		/* AppName */
		setAppName(c.getString(c.getResources().getIdentifier("app_name", "string", c.getPackageName())));
		
		/* UDID */
		String udid = Settings.Secure.getString(c.getContentResolver(),Settings.Secure.ANDROID_ID);
		setUDID(udid);
		
		/* isSDCard */
		String state = Environment.getExternalStorageState();
		// Compares the state string with MEDIA_MOUNTED; any other state, such as read-only or
		// removed, stores false.
		setIsSdCard(state.equals(Environment.MEDIA_MOUNTED));
	}
	
	/**
	 * Returns reply field 1 as a string, or "0" when the status is not "S". A successful reply
	 * must carry at least two fields, or the index read throws.
	 */
	public static String httpTerms(int mflag)
	{
		String szResult = "0";
		
		CSHttpPost http = new CSHttpPost();
		http.AddValue("m_phone", 	getPhone());
		http.AddValue("m_flag", 	mflag);
		http.AddValue("ptype", 		String.valueOf(PTYPE_TERMS));	
		
		// The reply goes straight into spliteParse, which refreshes g_isHttp and sz_packet_value.
		// The checks that follow read those shared statics, not retvalue.
		String retvalue = http.Send(URL_SERVER+"index_uni.asp");
		CUser.spliteParse(retvalue);
		
		if(g_isHttp)
			szResult =sz_packet_value[1];

		
		return szResult;
	}
	
	
	/**
	 * Returns 1 after copying reply fields 1 to 14 and 17 to 27 into the static state, or 0 when
	 * the status is not "S". Numeric fields go through Integer.valueOf. A non-numeric field throws
	 * NumberFormatException out of this method, and the setters before it have already run.
	 */
	public static int httpLogin()
	{
		CSHttpPost http = new CSHttpPost();
		http.AddValue("m_phone", 	g_Phone);
		http.AddValue("m_deviceid", g_DeviceId);
		http.AddValue("ptype", 		String.valueOf(PTYPE_LOGIN));		
		String retvalue = http.Send(URL_SERVER+"index_uni.asp");
		
		CUser.spliteParse(retvalue);
		
		if(g_isHttp)
		{
			setServerPackage(sz_packet_value[1]);
			setServerVersion(sz_packet_value[2]);
			setMo2Use(sz_packet_value[3]);
			setMo2Count(Integer.valueOf(sz_packet_value[4]));
			setNotice(sz_packet_value[5]);
			setGoldEvent(Integer.valueOf(sz_packet_value[6]));
			setGoldConn(Integer.valueOf(sz_packet_value[7]));
			setUseGame(Integer.valueOf(sz_packet_value[8]));
			setAfterGo(Integer.valueOf(sz_packet_value[9]));
			setJoinGold(Integer.valueOf(sz_packet_value[10]));
			setAdd1(sz_packet_value[11]);
			setAdd2(sz_packet_value[12]);
			
			setUID(Integer.valueOf(sz_packet_value[13]));
			setMstate(Integer.valueOf(sz_packet_value[14]));
			// Fields 15 and 16 are not read; the nickname data continues at index 17.
			setNickName(sz_packet_value[17]);
			setTakeNickName(sz_packet_value[18]);
			setTakeSeq(Integer.valueOf(sz_packet_value[19]));
			setGold(Integer.valueOf(sz_packet_value[20]));
			
			setTotalGold(Integer.valueOf(sz_packet_value[21]));
			setPoint(Integer.valueOf(sz_packet_value[22]));
			setTotalPoint(Integer.valueOf(sz_packet_value[23]));
			
			
			setKaKaoId(sz_packet_value[24]);
			setKaKaoName(sz_packet_value[25]);
			setGcmAlram(sz_packet_value[26]);
			setDates(sz_packet_value[27]);
			
			return 1;
		}
		
		return 0;
	}

	/**
	 * Registers with the phone argument rather than the stored one, plus the device id from
	 * setInit. On success it copies the new account's UID, state, nicknames, sequence, gold and
	 * date, and it returns g_isHttp directly.
	 */
	public static boolean httpJoin(String szNick,String szRerNick, String phone, String regid)
	{
		CSHttpPost http = new CSHttpPost();
		http.AddValue("m_phone", 			phone);
		http.AddValue("m_deviceid", 		getDeviceId());
		http.AddValue("m_nickname", 		szNick);
		http.AddValue("m_takenickname", 	szRerNick);
		http.AddValue("m_gcm_regid", 		regid);
		http.AddValue("ptype", 				String.valueOf(PTYPE_JOIN));		
		
		String retvalue = http.Send(URL_SERVER+"index_uni.asp");
		CUser.spliteParse(retvalue);
	
		if(g_isHttp)
		{
			// This write is replaced by setGold from field 8 a few lines down, so field 8 is the
			// gold that remains.
			g_Gold =  Integer.valueOf(sz_packet_value[2]);
			setUID(Integer.valueOf(sz_packet_value[1]));
			setMstate(Integer.valueOf(sz_packet_value[2]));
			setNickName(sz_packet_value[5]);
			setTakeNickName(sz_packet_value[6]);
			setTakeSeq(Integer.valueOf(sz_packet_value[7]));
			setGold(Integer.valueOf(sz_packet_value[8]));
			setDates(sz_packet_value[9]);
		}

		return g_isHttp;
	}
	
	/**
	 * True only when the status is "S" and field 1 is exactly "1". A failed request and a "0"
	 * answer both give false, so callers cannot tell them apart.
	 */
	public static boolean httpIsNick(String szNick)
	{
		CSHttpPost http = new CSHttpPost();
		http.AddValue("m_phone", 	getPhone());
		http.AddValue("m_deviceid", getDeviceId());
		http.AddValue("m_nickname", szNick);
		http.AddValue("ptype", 		String.valueOf(PTYPE_ISNICK));		
		
		String retvalue = http.Send(URL_SERVER+"index_uni.asp");
		CUser.spliteParse(retvalue);
	
		if(g_isHttp)
		{
			if(sz_packet_value[1].equals("1"))
				return true;
			else
				return false;
		}
		
		return false;
	}
	
	
	/**
	 * Refreshes the ticker and all four balances for the logged-in UID. It needs login or join
	 * first, or m_uid is sent as 0.
	 */
	public static boolean httpMain()
	{
		String s1 ;

		CSHttpPost http = new CSHttpPost();
		http.AddValue("m_phone", 	getPhone());
		http.AddValue("m_deviceid", getDeviceId());
		http.AddValue("m_uid", 		getUID());
		http.AddValue("ptype", 		String.valueOf(PTYPE_MAIN));
			
		String retvalue = http.Send(URL_SERVER+"index_uni.asp");
		CUser.spliteParse(retvalue);
		if(g_isHttp)
		{
			// toString on a String returns the same string, so s1 is just field 1.
			s1 = sz_packet_value[1].toString();

			setTickerText(s1);
			setTickerWonYesterday(Integer.valueOf(sz_packet_value[2]));
			setTickerWonToday(Integer.valueOf(sz_packet_value[3]));
			setGold(Integer.valueOf(sz_packet_value[4]));
			setTotalGold(Integer.valueOf(sz_packet_value[5]));
			setPoint(Integer.valueOf(sz_packet_value[6]));
			setTotalPoint(Integer.valueOf(sz_packet_value[7]));
			return true;
		}
		return false;
	}
	
	/**
	 * Plays one round: it sends the wheel, the selection string and the bet count with ptype
	 * PTYPE_GAME2. Reply fields 2 to 7 are stored before the Y/N flag is checked. So a status "S"
	 * reply whose flag is neither Y nor N returns false but has already updated the balances.
	 */
	public static boolean httpGame(int nRoulette, String szSelectNum, int nBet)
	{
		CSHttpPost http = new CSHttpPost();
		http.AddValue("m_phone", 		getPhone());
		http.AddValue("m_deviceid", 	getDeviceId());
		http.AddValue("m_uid", 			getUID());
		
		http.AddValue("m_roulette", 	nRoulette);
		http.AddValue("m_select", 		szSelectNum);
		http.AddValue("m_count", 		nBet);
			
		http.AddValue("ptype", 			String.valueOf(PTYPE_GAME2));
	
	
		String retvalue = http.Send(URL_SERVER+URL_SERVER_ASP);
		CUser.spliteParse(retvalue);
	
		//sz_packet_value[1] : flag (win:Y, lose:N)
	
		if(g_isHttp)
		{
			// For "S^Y^7^100^250^3^40^1" this stores number 7, gold 100, total gold 250, point 3,
			// total point 40 and point flag 1, then records GAME_WIN and returns true.
			int nWonNum = chartoint(sz_packet_value[2]);
			setGameRoulette(nWonNum);
			int nGold = chartoint(sz_packet_value[3]);
			setGold(nGold);
			int nTotal = chartoint(sz_packet_value[4]);
			setTotalGold(nTotal);
			
			
			int nPoint = chartoint(sz_packet_value[5]);
			setPoint(nPoint);
			int nTotalPoint = chartoint(sz_packet_value[6]);
			setTotalPoint(nTotalPoint);
			
			
			int nGetPointFlag = chartoint(sz_packet_value[7]);
			setGetPointFlag(nGetPointFlag);
			
			
			// The flag comparison is exact and case-sensitive, so "y" falls through to the false
			// return.
			if(sz_packet_value[1].equals("Y"))
			{
				setGameWinLose(GAME_WIN);
				return true;
			}
			else if(sz_packet_value[1].equals("N"))
			{
				setGameWinLose(GAME_LOSE);
				return true;
			}
		
			return false;
		}
		
		return false;
	}
	
	/**
	 * Reports only the status; the requested page of log rows stays in sz_packet_value for the
	 * caller to read before the next request.
	 */
	public static boolean httpLogGoldList(int nPmLog, int npage)
	{
		CSHttpPost http = new CSHttpPost();
		http.AddValue("m_phone", getPhone());
		http.AddValue("m_deviceid", getDeviceId());
		http.AddValue("m_uid", getUID());
		http.AddValue("m_pmlog", nPmLog);
		http.AddValue("m_page", npage);
		http.AddValue("ptype", String.valueOf(PTYPE_LOG_GOLD_LIST));	
	
		String retvalue = http.Send(URL_SERVER+"index_uni.asp");
		CUser.spliteParse(retvalue);
	
		if(g_isHttp) return true; else return false;		
	}
	
	/**
	 * Status-only request like httpLogGoldList; the gift list rows are left in the shared reply
	 * fields.
	 */
	public static boolean httpCultureGiftList(int nPage)
	{
		CSHttpPost http = new CSHttpPost();
		http.AddValue("m_phone", getPhone());
		http.AddValue("m_uid", getUID());
		http.AddValue("m_deviceid", getDeviceId());
		http.AddValue("m_page", nPage);
		http.AddValue("ptype", String.valueOf(PTYPE_CULTUREGIFT_LIST));	
	
		String retvalue = http.Send(URL_SERVER+"index_uni.asp");
		CUser.spliteParse(retvalue);
	
		if(g_isHttp) return true; else return false;		
	}
	
	public static boolean httpMyCultureGiftList(int nPage)
	{
		CSHttpPost http = new CSHttpPost();
		http.AddValue("m_phone", getPhone());
		http.AddValue("m_deviceid", getDeviceId());
		http.AddValue("m_uid", getUID());
		http.AddValue("ptype", String.valueOf(PTYPE_MY_CULTURE_GIFT_LIST));
	
		String retvalue = http.Send(URL_SERVER+"index_uni.asp");
		CUser.spliteParse(retvalue);
		
		if(g_isHttp) return true; else return false;		
	}
	
	/**
	 * Sends the gift id and flag with ptype PTYPE_CULTUREGIFT_CHANGE2. On success fields 1 to 4
	 * become gold, total gold, point and total point.
	 */
	public static boolean httpCultureGiftChange(int mgift, int mflag)
	{
		CSHttpPost http = new CSHttpPost();
		http.AddValue("m_phone", 	getPhone());
		http.AddValue("m_deviceid", getDeviceId());
		http.AddValue("m_uid", 		getUID());
		http.AddValue("m_gift", 	mgift);
		http.AddValue("m_flag", 	mflag);
		http.AddValue("ptype", 		String.valueOf(PTYPE_CULTUREGIFT_CHANGE2));
			
	
		String retvalue = http.Send(URL_SERVER+URL_SERVER_ASP);
		CUser.spliteParse(retvalue);
	
		if(g_isHttp)
		{
			setGold(chartoint(sz_packet_value[1]));
			setTotalGold(chartoint(sz_packet_value[2]));
			setPoint(chartoint(sz_packet_value[3]));
			setTotalPoint(chartoint(sz_packet_value[4]));
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Same request and reply handling as the two-argument form, plus three extra fields;
	 * emoticonkey goes out as m_kakaoid and emoticonid as m_emtcname.
	 */
	public static boolean httpCultureGiftChange(int mgift, int mflag, String emoticonkey, String emoticonname, String emoticonid)
	{
		CSHttpPost http = new CSHttpPost();
		http.AddValue("m_phone", 	getPhone());
		http.AddValue("m_deviceid", getDeviceId());
		http.AddValue("m_uid", 		getUID());
		http.AddValue("m_gift", 	mgift);
		http.AddValue("m_flag", 	mflag);
		
		http.AddValue("m_kakaoid", 		emoticonkey);
		http.AddValue("m_kakaoname", 	emoticonname);
		http.AddValue("m_emtcname", 	emoticonid);
		
		http.AddValue("ptype", 		String.valueOf(PTYPE_CULTUREGIFT_CHANGE2));
			
	
		String retvalue = http.Send(URL_SERVER+URL_SERVER_ASP);
		CUser.spliteParse(retvalue);
	
		if(g_isHttp)
		{
			setGold(chartoint(sz_packet_value[1]));
			setTotalGold(chartoint(sz_packet_value[2]));
			setPoint(chartoint(sz_packet_value[3]));
			setTotalPoint(chartoint(sz_packet_value[4]));
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Sends the stored nickname, so it relies on login or join having set it; the result is the
	 * status only.
	 */
	public static boolean httpRecomEvent(int nval)
	{
		CSHttpPost http = new CSHttpPost();
		http.AddValue("m_phone", 	getPhone());
		http.AddValue("m_uid", 		getUID());
		http.AddValue("m_nickname", getNickName());
		http.AddValue("m_recom", 	nval);
		http.AddValue("ptype", 		String.valueOf(PTYPE_RECOM_EVENT));	
	
	
		String retvalue = http.Send(URL_SERVER+"index_uni.asp");
		CUser.spliteParse(retvalue);
	
		if(g_isHttp) return true; else return false;		
	}
	
	public static boolean httpFriendTake(String szName)
	{
		CSHttpPost http = new CSHttpPost();
		http.AddValue("m_phone", 	getPhone());
		http.AddValue("m_uid", 		getUID());
		http.AddValue("m_nickname", szName);
		http.AddValue("ptype", 		String.valueOf(PTYPE_FRIENDTAKE));	
	
	
		String retvalue = http.Send(URL_SERVER+"index_uni.asp");
		CUser.spliteParse(retvalue);
	
		if(g_isHttp) return true; else return false;		
	}
	
	/**
	 * The if has an empty body: status "S" falls through to return true and any other status
	 * returns false. No reply fields are read.
	 */
	public static boolean httpNoticeHelp(String szFlag)
	{
		CSHttpPost http = new CSHttpPost();
		http.AddValue("m_phone", 	getPhone());
		http.AddValue("m_uid", 		getUID());
		http.AddValue("m_flag", 	szFlag);
		http.AddValue("ptype", 		String.valueOf(PTYPE_NOTICEHELP));	
	
	
		String retvalue = http.Send(URL_SERVER+"index_uni.asp");
		CUser.spliteParse(retvalue);
		
		if(g_isHttp); else return false;
	
		return true;		
	}
	
	/**
	 * On success stores reply field 1 as the alarm setting and returns the shared status flag.
	 */
	public static boolean httpAlramSet(String szFlag)
	{
		CSHttpPost http = new CSHttpPost();
		http.AddValue("m_phone", 	getPhone());
		http.AddValue("m_uid", 		getUID());
		http.AddValue("m_alram", 	szFlag);
		http.AddValue("ptype", 		String.valueOf(PTYPE_ALRAM_SET));	
	
	
		String retvalue = http.Send(URL_SERVER+"index_uni.asp");
		CUser.spliteParse(retvalue);
		
		if(g_isHttp)
		{
			setGcmAlram(sz_packet_value[1]);
		}
	
		return g_isHttp;		
	}
	
	/**
	 * nAccept goes out as m_confirm. On success fields 1 to 4 refresh gold, total gold and both
	 * Mo2 values; chartoint throws if a numeric field is not a decimal integer.
	 */
	public static boolean httpMo2Send(int nAccept)
	{
		CSHttpPost http = new CSHttpPost();
		http.AddValue("m_phone", 	getPhone());
		http.AddValue("m_deviceid", getDeviceId());
		http.AddValue("m_uid", 		getUID());
		http.AddValue("m_confirm", 	nAccept);
		http.AddValue("ptype", 		String.valueOf(PTYPE_MO2_SEND));
	
		String retvalue = http.Send(URL_SERVER+"index_uni.asp");
		CUser.spliteParse(retvalue);
	
		
		if(g_isHttp)
		{
			setGold(chartoint(sz_packet_value[1]));
			setTotalGold(chartoint(sz_packet_value[2]));
			setMo2Use(sz_packet_value[3]);
			setMo2Count(chartoint(sz_packet_value[4]));
		}
		else
		{
			return false;
		}
	
		return true;
	}
	
	/**
	 * Sends nSeq as m_cgseq; on success fields 1 and 2 become gold and total gold.
	 */
	public static boolean httpAfterGo(int nSeq)
	{
		CSHttpPost http = new CSHttpPost();
		http.AddValue("m_phone", 	getPhone());
		http.AddValue("m_uid", 		getUID());
		http.AddValue("m_deviceid", getDeviceId());
		http.AddValue("m_cgseq", 	nSeq);
		http.AddValue("ptype", 		String.valueOf(PTYPE_AFTER_GO));
	
		String retvalue = http.Send(URL_SERVER+"index_uni.asp");
		CUser.spliteParse(retvalue);
	
		
		if(g_isHttp)
		{
			setGold(Integer.valueOf(sz_packet_value[1]));
			setTotalGold(Integer.valueOf(sz_packet_value[2]));
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Same reply layout as httpAfterGo: fields 1 and 2 become gold and total gold.
	 */
	public static boolean httpFreeChargeFinish()
	{
		CSHttpPost http = new CSHttpPost();
		http.AddValue("m_phone", 	getPhone());
		http.AddValue("m_uid", 		getUID());
		http.AddValue("m_deviceid", getDeviceId());
		http.AddValue("ptype", 		String.valueOf(PTYPE_FREECHARGE_FINISH));
	
		String retvalue = http.Send(URL_SERVER+"index_uni.asp");
		CUser.spliteParse(retvalue);
	
		
		if(g_isHttp)
		{
			setGold(Integer.valueOf(sz_packet_value[1]));
			setTotalGold(Integer.valueOf(sz_packet_value[2]));
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Sends the two KaKao values without storing them locally; only the status is returned.
	 */
	public static boolean httpIdregKakao(String kakaoId, String kakaoName)
	{
		CSHttpPost http = new CSHttpPost();
		http.AddValue("m_phone", 	getPhone());
		http.AddValue("m_uid", 		getUID());
		http.AddValue("m_deviceid", getDeviceId());
		
		http.AddValue("m_kakaoid", 	kakaoId);
		http.AddValue("m_kakaoname",kakaoName);
		
		http.AddValue("ptype", 		String.valueOf(PTYPE_IDREG_KAKAO));
	
		String retvalue = http.Send(URL_SERVER+"index_uni.asp");
		CUser.spliteParse(retvalue);
	
		if(g_isHttp)
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Ready and Starting variants 3 and 6 send gIndex and differ only in ptype. Each returns the
	 * status and leaves any reply data in sz_packet_value.
	 */
	public static boolean httpEventGoldcardReady3(int gIndex)
	{
		CSHttpPost http = new CSHttpPost();
		http.AddValue("m_phone", 	getPhone());
		http.AddValue("m_uid", 		getUID());
		http.AddValue("m_deviceid", getDeviceId());
		http.AddValue("ptype", 		String.valueOf(PTYPE_EVENT_GOLDCARD_READY3));
		http.AddValue("gIndex", gIndex);
	
	
		String retvalue = http.Send(URL_SERVER+URL_SERVER_ASP);
		CUser.spliteParse(retvalue);
	
		
		if(g_isHttp)
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Adds the card number as m_cardno and nGck as m_gck to the fields of the matching Ready
	 * request.
	 */
	public static boolean httpEventGoldcardStarting3(int gIndex, int nCardNo, int nGck)
	{
		CSHttpPost http = new CSHttpPost();
		http.AddValue("m_phone", 	getPhone());
		http.AddValue("m_uid", 		getUID());
		http.AddValue("m_deviceid", getDeviceId());
		http.AddValue("m_cardno", 	nCardNo);
		http.AddValue("m_gck", 		nGck);
		http.AddValue("gIndex", gIndex);
		http.AddValue("ptype", 		String.valueOf(PTYPE_EVENT_GOLDCARD_STARTING3));
	
	
		String retvalue = http.Send(URL_SERVER+URL_SERVER_ASP);
		CUser.spliteParse(retvalue);
	
	
		if(g_isHttp)
		{
			return true;
		}
		
		return false;	
	}
	
	public static boolean httpEventGoldcardReady6(int gIndex)
	{
		CSHttpPost http = new CSHttpPost();
		http.AddValue("m_phone", 	getPhone());
		http.AddValue("m_uid", 		getUID());
		http.AddValue("m_deviceid", getDeviceId());
		http.AddValue("ptype", 		String.valueOf(PTYPE_EVENT_GOLDCARD_READY6));
		http.AddValue("gIndex", gIndex);
	
	
		String retvalue = http.Send(URL_SERVER+URL_SERVER_ASP);
		CUser.spliteParse(retvalue);
	
		
		if(g_isHttp)
		{
			return true;
		}
		
		return false;
	}
	
	public static boolean httpEventGoldcardStarting6(int gIndex, int nCardNo, int nGck)
	{
		CSHttpPost http = new CSHttpPost();
		http.AddValue("m_phone", 	getPhone());
		http.AddValue("m_uid", 		getUID());
		http.AddValue("m_deviceid", getDeviceId());
		http.AddValue("m_cardno", 	nCardNo);
		http.AddValue("m_gck", 		nGck);
		http.AddValue("gIndex", gIndex);
		http.AddValue("ptype", 		String.valueOf(PTYPE_EVENT_GOLDCARD_STARTING6));
	
	
		String retvalue = http.Send(URL_SERVER+URL_SERVER_ASP);
		CUser.spliteParse(retvalue);
	
	
		if(g_isHttp)
		{
			return true;
		}
		
		return false;	
	}
	
	/**
	 * Status-only request with no extra parameters; the same holds for httpMogumsSend below.
	 */
	public static boolean httpReviewSet()
	{
		CSHttpPost http = new CSHttpPost();
		http.AddValue("m_phone", 	getPhone());
		http.AddValue("m_uid", 		getUID());
		http.AddValue("m_deviceid", getDeviceId());
		http.AddValue("ptype", 		String.valueOf(PTYPE_REVIEW_SET));
	
		String retvalue = http.Send(URL_SERVER+URL_SERVER_ASP);
		CUser.spliteParse(retvalue);
	
		if(g_isHttp)
		{
			return true;
		}
		
		return false;
	}
	
	
	public static boolean httpMogumsSend()
	{
		CSHttpPost http = new CSHttpPost();
		http.AddValue("m_phone", 	getPhone());
		http.AddValue("m_uid", 		getUID());
		http.AddValue("m_deviceid", getDeviceId());
		http.AddValue("ptype", 		String.valueOf(PTYPE_MOGUMS_SEND));
	
		String retvalue = http.Send(URL_SERVER+URL_SERVER_ASP);
		CUser.spliteParse(retvalue);
	
		if(g_isHttp)
		{
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * On success reply field 1 replaces the stored chip count.
	 */
	public static boolean httpGetChip()
	{
		CSHttpPost http = new CSHttpPost();
		http.AddValue("m_phone", 	getPhone());
		http.AddValue("m_deviceid", getDeviceId());
		http.AddValue("m_uid", 		getUID());
		http.AddValue("ptype", 		String.valueOf(PTYPE_CHIP_GET));
		
		String retvalue = http.Send(URL_SERVER+URL_SERVER_ASP);
		CUser.spliteParse(retvalue);
	
	
		if(g_isHttp)
		{
			int ichip = Integer.valueOf(sz_packet_value[1]);
			setChip(ichip);
			return true;
		}
		
		return false;	
	}
	
	
	/**
	 * Same request shape as httpGame but with ptype PTYPE_GAME_NEW25_CHIP. Field 3 updates chips
	 * and field 4 the chip event gold, while gold and total gold stay untouched. As in httpGame,
	 * state is stored before the Y/N check.
	 */
	public static boolean httpGameChip(int nRoulette, String szSelectNum, int nBet)
	{
		CSHttpPost http = new CSHttpPost();
		http.AddValue("m_phone", 		getPhone());
		http.AddValue("m_deviceid", 	getDeviceId());
		http.AddValue("m_uid", 			getUID());
		
		http.AddValue("m_roulette", 	nRoulette);
		http.AddValue("m_select", 		szSelectNum);
		http.AddValue("m_count", 		nBet);
			
		http.AddValue("ptype", 			String.valueOf(PTYPE_GAME_NEW25_CHIP));
	
	
		String retvalue = http.Send(URL_SERVER+URL_SERVER_ASP);
		CUser.spliteParse(retvalue);
	
		//sz_packet_value[1] : flag (win:Y, lose:N)
	
		if(g_isHttp)
		{
			int nWonNum = chartoint(sz_packet_value[2]);
			setGameRoulette(nWonNum);
			
			int nChip = chartoint(sz_packet_value[3]);
			setChip(nChip);
			
			int nGold = chartoint(sz_packet_value[4]);
			setChipEventGold(nGold);
			
			
			int nPoint = chartoint(sz_packet_value[5]);
			setPoint(nPoint);
			int nTotalPoint = chartoint(sz_packet_value[6]);
			setTotalPoint(nTotalPoint);
			
			
			int nGetPointFlag = chartoint(sz_packet_value[7]);
			setGetPointFlag(nGetPointFlag);
			
			
			if(sz_packet_value[1].equals("Y"))
			{
				setGameWinLose(GAME_WIN);
				return true;
			}
			else if(sz_packet_value[1].equals("N"))
			{
				setGameWinLose(GAME_LOSE);
				return true;
			}
		
			return false;
		}
		
		return false;
	}
	
	
	/**
	 * Chip counterpart of httpLogGoldList, sent to URL_SERVER_ASP; the rows stay in the shared
	 * reply fields.
	 */
	public static boolean httpLogChipList(int nPmLog, int npage)
	{
		CSHttpPost http = new CSHttpPost();
		http.AddValue("m_phone", 	getPhone());
		http.AddValue("m_deviceid", getDeviceId());
		http.AddValue("m_uid", 		getUID());
	
		http.AddValue("m_pmlog", 	nPmLog);
		http.AddValue("m_page", 	npage);
		
		http.AddValue("ptype", 		String.valueOf(PTYPE_LOG_CHIP_LIST));
	
	
		String retvalue = http.Send(URL_SERVER+URL_SERVER_ASP);
		CUser.spliteParse(retvalue);
	
		if(g_isHttp) return true; else return false;		
	}


	
	public static boolean httpMoVisitLog()
	{
		CSHttpPost http = new CSHttpPost();
		http.AddValue("m_phone", 	getPhone());
		http.AddValue("m_deviceid", getDeviceId());
		http.AddValue("m_uid", 		getUID());
		
		http.AddValue("ptype", 		String.valueOf(PTYPE_MO_VISIT_LOG));
	
	
		String retvalue = http.Send(URL_SERVER+URL_SERVER_ASP);
		CUser.spliteParse(retvalue);
		
		if(g_isHttp) return true; else return false;		
	}
	
	
	/**
	 * On success fields 1 and 2 become the daily send count and gold earned; a non-numeric field
	 * throws NumberFormatException.
	 */
	public static boolean httpDnaMmsReady()
	{
		int mmsSendCnt 	= 0;
		int mmsGetGold 	= 0;
		
		CSHttpPost http = new CSHttpPost();
		http.AddValue("m_phone", 	getPhone());
		http.AddValue("m_deviceid", getDeviceId());
		http.AddValue("m_uid", 		getUID());
		
		http.AddValue("ptype", 		String.valueOf(PTYPE_MMS_READY));
	
	
		String retvalue = http.Send(URL_SERVER+URL_SERVER_ASP);
		CUser.spliteParse(retvalue);
	
		if(g_isHttp)
		{
			mmsSendCnt 	= Integer.valueOf(sz_packet_value[1]);
			mmsGetGold 	= Integer.valueOf(sz_packet_value[2]);
			
			setDnaMmsSendCnt(mmsSendCnt);
			setDnaMmsGetGold(mmsGetGold);
		}
		else
		{
			return false;
		}
	
		return true;	
	}
	
	/**
	 * Reads five numeric fields: send count, gold, remaining count, then the day and month limits
	 * written straight into MMS_DAY_CNT and MMS_MONTH_CNT.
	 */
	public static boolean httpDnaMmsReady2()
	{
		int mmsSendCnt 	= 0;
		int mmsGetGold 	= 0;
		int mmsRemainCnt = 0;
		
		CSHttpPost http = new CSHttpPost();
		http.AddValue("m_phone", 	getPhone());
		http.AddValue("m_deviceid", getDeviceId());
		http.AddValue("m_uid", 		getUID());
		
		http.AddValue("ptype", 		String.valueOf(PTYPE_MMS_READY2));
	
	
		String retvalue = http.Send(URL_SERVER+URL_SERVER_ASP);
		CUser.spliteParse(retvalue);
		
		if(g_isHttp)
		{
			mmsSendCnt 		= Integer.valueOf(sz_packet_value[1]);
			mmsGetGold 		= Integer.valueOf(sz_packet_value[2]);
			mmsRemainCnt 	= Integer.valueOf(sz_packet_value[3]);
			
			MMS_DAY_CNT 	= Integer.valueOf(sz_packet_value[4]);
			MMS_MONTH_CNT 	= Integer.valueOf(sz_packet_value[5]);
			
			setDnaMmsSendCnt(mmsSendCnt);
			setDnaMmsGetGold(mmsGetGold);
			setDnaMmsRemainCnt(mmsRemainCnt);
		}
		else
		{
			return false;
		}
	
		return true;	
	}
	
	/**
	 * Stores the result code from field 1 and the text from field 2, with each "<br>" turned into
	 * a newline for display.
	 */
	public static boolean httpDnaMmsHistoryResult()
	{
		int mmsRet 			= 0;
		String mmsResultText = "";
		
		CSHttpPost http = new CSHttpPost();
		http.AddValue("m_phone", 	getPhone());
		http.AddValue("m_deviceid", getDeviceId());
		http.AddValue("m_uid", 		getUID());
		
		http.AddValue("ptype", 		String.valueOf(PTYPE_MMS_HISTORY_RESULT));
	
	
		String retvalue = http.Send(URL_SERVER+URL_SERVER_ASP);
		CUser.spliteParse(retvalue);
	
		if(g_isHttp)
		{
			mmsRet 			= Integer.valueOf(sz_packet_value[1]);
			mmsResultText 	= sz_packet_value[2];
			
			// "line1<br>line2" becomes "line1\nline2"; an empty text is stored as an empty string
			// unchanged.
			if(!mmsResultText.equals(""))
			{
				String srcString	= "<br>";
				String tarString 	= "\n";
				
				mmsResultText = mmsResultText.replace(srcString, tarString);
			}
			else 
			{
				mmsResultText = "";
			}
		
			setDnaMmsHistoryResult(mmsRet);
			setDnaMmsHistoryResultText(mmsResultText);
		}
		else
		{
			return false;
		}
	
		return true;	
	}
	
	/**
	 * nAccept is sent under the name m_version; only the status is returned.
	 */
	public static boolean httpDnaMmsLog(int nAccept)
	{
		CSHttpPost http = new CSHttpPost();
		http.AddValue("m_phone", 	getPhone());
		http.AddValue("m_deviceid", getDeviceId());
		http.AddValue("m_uid", 		getUID());
		
		http.AddValue("m_version", 	nAccept);
		
		http.AddValue("ptype", 		String.valueOf(PTYPE_MMS_LOG));
	
	
		String retvalue = http.Send(URL_SERVER+URL_SERVER_ASP);
		CUser.spliteParse(retvalue);
	
		if(g_isHttp)
		{
			return true;
		}
	
		return false;	
	}
	
	/**
	 * Stores reply field 1 through setUseGame with parseInt; it throws NumberFormatException on a
	 * non-numeric field, like the Integer.valueOf calls elsewhere.
	 */
	public static boolean httpGameNeedGold()
	{
		CSHttpPost http = new CSHttpPost();
		http.AddValue("m_phone", 	getPhone());
		http.AddValue("m_uid", 		getUID());
		http.AddValue("m_deviceid", getDeviceId());
		http.AddValue("ptype", 		String.valueOf(PTYPE_GAME_NEED_GOLD));
	
		String retvalue = http.Send(URL_SERVER+URL_SERVER_ASP);
		CUser.spliteParse(retvalue);
	
	
		if(g_isHttp)
		{
			CUser.setUseGame(Integer.parseInt(sz_packet_value[1]));
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * Splits a reply on '^' into sz_packet_value, records each field's length and their total, and
	 * sets g_isHttp from field 0. "S^1^abc" gives ["S","1","abc"], lengths [1,1,3], total 5 and
	 * g_isHttp true. It always returns 1; success is reported only through g_isHttp. A null reply
	 * throws NullPointerException at the split.
	 */
	public static int spliteParse(String retvalue)
	{
		int nindex = 0;
		
		g_total_len = 0;
		
		/* 구분자로 나누기 */
		sz_packet_value = retvalue.split("\\^");
		
		// String.split drops trailing empty strings, so "S^5^^" yields only two fields and a later
		// read of index 2 throws ArrayIndexOutOfBoundsException. An empty reply yields one empty
		// field, which sets g_isHttp to false.
		nindex		= sz_packet_value.length;
		sz_packet_len = new int[nindex];
		
		for(int i = 0; i < nindex; i++)
		{
			sz_packet_len[i]	= Integer.valueOf(sz_packet_value[i].length());
			g_total_len	+= sz_packet_len[i];
		}
			
		// The status match is exact and case-sensitive; a lower-case "s" or a status with spaces
		// counts as failure.
		if(sz_packet_value[0].equals("S"))
		 	g_isHttp = true;
		else
		 	g_isHttp = false;
		
		return 1;
	}
	
	/**
	 * Parses a signed decimal integer: "12" gives 12 and "-3" gives -3. An empty string, "1.5", a
	 * value past int range or null throws NumberFormatException.
	 */
	public static int chartoint(String astr)
	{
		return Integer.valueOf(astr);
	}
}
