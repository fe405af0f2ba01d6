/*
 * Builds request URLs for the campus services, sends them through one HttpRequest, and passes each
 * response to a parser that turns it into an entity. Most endpoints are relative paths that
 * fullUrl joins onto mApiBaseUrl. The constructor assembles that base from HOST, HOST_PORT and
 * URL_API_SERVICE, which the static block sets before any instance exists. Read methods add query
 * parameters with createHttpUri and call sendHttpGet; login, feedback, device registration and
 * activity reporting put NameValuePair lists in a POST body. The weather, employment and user-info
 * calls use absolute URLs and bypass the base.
 */
package com.edu.zjicm;

import android.util.Log;

import com.edu.zjicm.entity.CheckResult;
import com.edu.zjicm.entity.EmploymentDetailList;
import com.edu.zjicm.entity.EntityList;
import com.edu.zjicm.entity.FeedBack;
import com.edu.zjicm.entity.StaticticsList;
import com.edu.zjicm.entity.zjicmType;
import com.edu.zjicm.parser.AcademicParser;
import com.edu.zjicm.parser.AfficheParser;
import com.edu.zjicm.parser.AppVersionListParser;
import com.edu.zjicm.parser.CareerTalkParser;
import com.edu.zjicm.parser.CheckinResultParser;
import com.edu.zjicm.parser.CheckinUserInfoParser;
import com.edu.zjicm.parser.ContactsParser;
import com.edu.zjicm.parser.EmploymentDetailParser;
import com.edu.zjicm.parser.FeedBackParser;
import com.edu.zjicm.parser.HomeNewsParser;
import com.edu.zjicm.parser.InternshipParser;
import com.edu.zjicm.parser.OrganizationParser;
import com.edu.zjicm.parser.StaticticsParser;
import com.edu.zjicm.parser.StuContactsParser;
import com.edu.zjicm.parser.WeatherParser;
import com.edu.zjicm.parser.WeekMeetingParser;
import com.edu.zjicm.utils.HttpRequest;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthScope;
import org.apache.http.message.BasicNameValuePair;

/**
 * 网络连接处理类 get:参数采用NameValuePair（multivalue） ,list,或者直接采用url
 */
public class HttpApi {

	/**
	 * Passed through fullUrl like the other relative paths, so the update check also resolves
	 * under URL_API_SERVICE.
	 */
	public static final String URL_API_APPVERSION = "/update/clientUpdate.do";

	/**
	 * Sits between host:port and every relative endpoint, so changing it moves all fullUrl-based
	 * calls at once.
	 */
	public static final String URL_API_SERVICE = "/zjicms/services/api";

	/**
	 * 获取学生通讯录
	 */
	public static String GET_STU_CONTACTS = "/org/getStuBasicInfo.do";

	//获取组织机构，老师
	public static String GET_ORGANIZATION = "/org/getOrgCategory.do";
	//获取学生组织机构--学院
	public static String GET_STU_ORGANIZATION = "/org/getCollCategory.do";
	//获取学生通讯录--入学年份
	public static String GET_STU_COLLYEAR = "/org/getCollYear.do";
	//获取学生通讯录--班级
	public static String GET_STU_CLSAA = "/org/getClassInfo.do";
	/**
	 * Fixed per instance in the constructor; changing HOST or HOST_PORT later only affects HttpApi
	 * objects created afterwards.
	 */
	private final String mApiBaseUrl;

	private final AuthScope mAuthScope;

	/**
	 * HOST_PORT, PAGE_SIZE, STUDENT and TEACHER are reassigned in the static block below, so these
	 * zeros hold only until it runs.
	 */
	public static int HOST_PORT = 0;
	public static int PAGE_SIZE = 0;
	public static int STUDENT = 0;
	public static int TEACHER = 0;


	public static int TIME_OUT = 0;

	public static String EXAMPL_STU_CONTACTS = "/org/getStuBasicInfoByParam.do";

	/**
	 * 获取数据字段
	 */
	public static String DATA = "data";

	//参数名称
	public static String PHONE_NUMBER = "username";
	public static String PASSWORD = "password";

	public static String ROOT_PATH = "PocketCampus/";
	public static String SELL_PATH = "SellCache/";
	public static String PHOTO_PATH = "PhotoCache/";
	public static String SHARE_PATH = "ShareCache/";
	public static String PHOTO_NAME = "photo.png";
	public static String SHARE_IMG_NAME = "shareimg.jpg";

	/**
	 * The %d takes an integer index, e.g. String.format(GOODS_IMG_NAME_BASE, 3) gives goods_3.jpg.
	 */
	public static String GOODS_IMG_NAME_BASE = "goods_%d.jpg";

	private HttpRequest request;

	static {
		// pagesize
		PAGE_SIZE = 6;

		//type 学生－１
		STUDENT = 1;

		//type 老师－２
		TEACHER = 2;

		// HOST is declared further down without an initializer, so this value stays; Java allows a
		// static block to assign a static field declared after it.
		HOST = "api.campus.example";
		HOST_PORT = 80;
	}

	public HttpApi() {
		request = new HttpRequest();

		//ApiUrl
		mApiBaseUrl = "http://" + HOST + ":" + HOST_PORT + URL_API_SERVICE;
		mAuthScope = new AuthScope(HOST, HOST_PORT);
	}

	/**
	 * Receives its value only in the static block above; with no assignment it would be null and
	 * the base URL would contain the text null.
	 */
	public static String HOST;
	/**
	 * 获取新闻
	 */
	public static String GET_HOME_NEWS = "/news/getNews.do";
	public static String APP_DEVICES_REGIST = "/device/registerDevice.do" ;
	/**
	 * 获取天气
	 */
	public static String GET_WEATHER = "http://www.weather.com.cn/adat/sk/101210101.html";

	/**
	 * 获取学术活动
	 */
	public static String GET_ACADEMIC = "/activity/getLectureList.do";

	/**
	 * 获取公告
	 */
	public static String GET_AFFICHE = "/news/getNewsByCategory.do";

	/**
	 * 获取联系人--老师
	 */
	public static String GET_CONTACTS = "/org/getMembersByOrgId.do";

	/**
	 * 学院周会
	 */
	public static String GET_MEETINGTOWEEK = "/meeting/fetchCurrentMeeting.do";

	/**
	 * 获取一周学院周会
	 */
	public static String GET_MEETINGTOWEEK_ONEWEEK = "/meeting/getMeetingWeek.do";

	/**
	 * 用户登陆
	 */
	public static String USER_LOGIN = "/user/login.do";

	/**
	 * 意见反馈
	 */
	public static String USER_BACK = "/edu/sendLeaveword.do";

	/**
	 * 老师-根据老师姓名获取通讯录示例
	 */
	public static String EXAMPL_CONTACTS = "/org/queryMembersInfo.do";

	/**
	 * 活跃度
	 */
	public static String ACTIVE_STATE = "/app/sendVistInfo.do";

	/**
	 * 获取就业信息
	 */
	private static String GET_EMPLOYMENTINFO = "/edu/getEmploymentInfo.do";
	
	/**
	 * 获取就业信息明细
	 */
	private static String GET_EMPLOYMENTINFO_DETAIL = "/edu/getEmploymentDetail"; 
	
	/**
	 * 统计信息
	 */
	private static String GET_STATISTICS = "/edu/getNewStudentStat";

	

	
	/**
	 * 获取学术活动
	 * 
	 * @return
	 * @throws IOException
	 */
	public EntityList GetAcademic(String pageNo, String pageSize)
			throws IOException {
		// The page number and size go into the GET URI; AcademicParser turns the response into the
		// returned EntityList.
		String path = request.createHttpUri(fullUrl(GET_ACADEMIC),
				new BasicNameValuePair("pageNo", pageNo), new BasicNameValuePair(
						"pageSize", pageSize));
		return (EntityList) request.sendHttpGet(path, new AcademicParser());
	}

	/**
	 * 获取公告
	 * 
	 * @return
	 * @throws IOException
	 */
	public EntityList GetAffiche(String category, String pageNo,
			String pageSize) throws IOException {
		// All three values are passed exactly as the caller gives them. No defaults are applied
		// here, so a caller that wants PAGE_SIZE must pass it itself.
		String path = request.createHttpUri(fullUrl(GET_AFFICHE),
				new BasicNameValuePair("category", category),
				new BasicNameValuePair("pageNo", pageNo),
				new BasicNameValuePair("pageSize", pageSize));
		return (EntityList) request.sendHttpGet(path, new AfficheParser());
	}

	/**
	 * 获取app版本
	 * 
	 * @return
	 */
	public EntityList GetAppVersionList(String type) {
		// This request carries only the type parameter, and unlike most methods here it declares
		// no IOException.
		String path = request.createHttpUri(fullUrl(URL_API_APPVERSION),
				new BasicNameValuePair("type", type));
		return (EntityList) request.sendHttpGet(path, new AppVersionListParser());
	}
	
	/** 获取老师联系人
	 * @param orgId 组织id
	 * @return
	 * @throws IOException
	 */
	public EntityList GetContacts(String orgId) throws IOException {
		// The base URL and the query are built in two steps; the logged queryPath is the exact
		// string sent.
		String urlPath = fullUrl(HttpApi.GET_CONTACTS);
		String queryPath = request.createHttpUri(urlPath,
				new BasicNameValuePair("orgId", orgId));
		
		Log.d("HttpApi",queryPath);
		return (EntityList) request.sendHttpGet(queryPath, new ContactsParser());
	}
	
	
	
	/** 获取学生联系人
	 * @param orgId
	 * @param xn
	 * @param classCode
	 * @return
	 * @throws IOException
	 */
	public EntityList GetStuContacts(String orgId, String xn, String classCode) throws IOException {
		// All three filters go in one request, and StuContactsParser, not ContactsParser, reads
		// the student records.
		String urlPath = request.createHttpUri(fullUrl(HttpApi.GET_STU_CONTACTS),
				new BasicNameValuePair("orgId", orgId), new BasicNameValuePair("xn", xn),
				new BasicNameValuePair("classCode", classCode));
		Log.d("HttpApi",urlPath);
		return (EntityList) request.sendHttpGet(urlPath, new StuContactsParser());
	}
	
	
	/** 获取老师通讯录示例
	 * @param param
	 * @return
	 */
	public EntityList GetExamplByContacts(String param) {
		// Looks up contacts by a single param value. The response has the same shape as
		// GetContacts, so ContactsParser is reused.
		String urlPath = request.createHttpUri(fullUrl(EXAMPL_CONTACTS),
				new BasicNameValuePair("param", param));
		Log.d("HttpApi",urlPath);
		return (EntityList) request.sendHttpGet(urlPath, new ContactsParser());
	}
	
	/** 获取学生通讯录示例
	 * @param param
	 * @return
	 */
	public EntityList GetStuExamplByContacts(String param) {
		// Student counterpart of GetExamplByContacts, sharing StuContactsParser with
		// GetStuContacts.
		String urlPath = request.createHttpUri(fullUrl(EXAMPL_STU_CONTACTS),
				new BasicNameValuePair("param", param));
		Log.d("HttpApi",urlPath);
		return (EntityList) request.sendHttpGet(urlPath, new StuContactsParser());
	}
	
	
	/**
	 * 获取新闻
	 * 
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws IOException
	 */
	public EntityList GetHomeNews(String pageNo, String pageSize)
			throws IOException {
		String urlPath = request.createHttpUri(fullUrl(GET_HOME_NEWS),
				new BasicNameValuePair("pageNo", pageNo), new BasicNameValuePair(
						"pageSize", pageSize));
		Log.d("HttpApi", "=================" + urlPath);
		return (EntityList) request.sendHttpGet(urlPath, new HomeNewsParser());
	}

	/**
	 * 获取学院周会
	 * 
	 * @return
	 * @throws IOException
	 */
	public EntityList GetMeetingWeek(String weeks) throws IOException {
		// Uses the same endpoint as GetWeekMeeting but adds weeks. GetMeetingOneWeek sends the
		// same parameter to a different path, and all three use WeekMeetingParser.
		String path = request.createHttpUri(fullUrl(GET_MEETINGTOWEEK),
				new BasicNameValuePair("weeks", weeks));
		Log.d("HttpApi", "=================" + path);
		return (EntityList) request.sendHttpGet(path, new WeekMeetingParser());
	}

	/**
	 * 获取一周学院周会
	 * 
	 * @return
	 * @throws IOException
	 */
	public EntityList GetMeetingOneWeek(String weeks) throws IOException {
		String path = request.createHttpUri(fullUrl(GET_MEETINGTOWEEK_ONEWEEK),
				new BasicNameValuePair("weeks", weeks));
		Log.d("HttpApi", "=================" + path);
		return (EntityList) request.sendHttpGet(path, new WeekMeetingParser());
	}

	/**
	 * 获取本周学院周会
	 * 
	 * @return
	 * @throws IOException
	 */
	public EntityList GetWeekMeeting() throws IOException {
		// No query parameters, so the request goes to the bare endpoint.
		String path = request.createHttpUri(fullUrl(GET_MEETINGTOWEEK));
		Log.d("HttpApi", "=================" + path);
		return (EntityList) request.sendHttpGet(path, new WeekMeetingParser());
	}

	/**
	 * 获取实习信息
	 * 
	 * @return
	 * @throws IOException
	 */
	public EntityList GetIntership(String type, String pageNo, String pageSize) throws IOException {
		// Goes to the separate jobs host instead of through fullUrl, so HOST and HOST_PORT do not
		// affect it. GetCareerTalk sends the same request and differs only in its parser.
		String urlPath = request.createHttpUri("http://jobs.campus.example"+GET_EMPLOYMENTINFO,
				new BasicNameValuePair("type", type),new BasicNameValuePair(
			 			"pageNo", pageNo),new BasicNameValuePair(
						"pageSize", pageSize));
		return (EntityList) request.sendHttpGet(urlPath, new InternshipParser());
	}
	
	
	/**
	 * 获取统计信息
	 */
	public StaticticsList GetStatistics(String type, String code) throws IOException
	{
		// Also on the jobs host; this path has no .do suffix, unlike the main service paths, and
		// is sent as declared.
		String urlPath = request.createHttpUri("http://jobs.campus.example"+GET_STATISTICS,
				new BasicNameValuePair("type", type),new BasicNameValuePair(
			 			"code", code));
		return (StaticticsList) request.sendHttpGet(urlPath, new StaticticsParser());
	}
	
	
	/**
	 * 获取就业信息明细
	 */
	public EmploymentDetailList GetEmploymentDetail(String type, String company) throws IOException
	{
		// Same jobs host; company is sent as a query value alongside type.
		String urlPath = request.createHttpUri("http://jobs.campus.example"+GET_EMPLOYMENTINFO_DETAIL,
				new BasicNameValuePair("type", type),new BasicNameValuePair(
			 			"company", company));
		return (EmploymentDetailList) request.sendHttpGet(urlPath, new EmploymentDetailParser());
	}
	
	

	/**
	 * 获取职业讲座
	 * 
	 * @return
	 * @throws IOException
	 */
	public EntityList GetCareerTalk(String type, String pageNo, String pageSize) throws IOException {
		
		String urlPath = request.createHttpUri("http://jobs.campus.example"+GET_EMPLOYMENTINFO,
				new BasicNameValuePair("type", type),new BasicNameValuePair(
			 			"pageNo", pageNo),new BasicNameValuePair(
						"pageSize", pageSize));
		
		return (EntityList) request.sendHttpGet(urlPath, new CareerTalkParser());
	}

	/**
	 * 获取组织机构
	 * 
	 * @return
	 * @throws IOException
	 */
	public EntityList GetOrganization(String type) throws IOException {
		// The type argument is sent under the parameter name userType.
		String path = request.createHttpUri(fullUrl(GET_ORGANIZATION),
				new BasicNameValuePair("userType", type));
		Log.e("HttpApi", path);
		return (EntityList) request.sendHttpGet(path, new OrganizationParser());
	}
	
	/** 获取学生组织机构
	 * @param type
	 * @param orgId
	 * @param xn
	 * @return
	 * @throws IOException
	 */
	public EntityList GetStuOrganization(String type, String orgId, String xn) throws IOException {
		// type selects the level. "1" lists colleges with no parameters, "2" lists entry years for
		// orgId, and "3" lists classes for orgId and xn. For example, type "3" with orgId "12" and
		// xn "2015" goes to GET_STU_CLSAA with both values, and arguments a level does not need
		// are ignored. The literal-first equals calls do not throw on a null type.
		String path = null;
		if("1".equals(type)){
			path = request.createHttpUri(fullUrl(GET_STU_ORGANIZATION));
		}else if("2".equals(type)){
			path = request.createHttpUri(fullUrl(GET_STU_COLLYEAR),
					new BasicNameValuePair("orgId", orgId));
		}else if("3".equals(type)){
			path = request.createHttpUri(fullUrl(GET_STU_CLSAA),
					new BasicNameValuePair("orgId", orgId),new BasicNameValuePair("xn", xn));
		}
		Log.e("HttpApi", path);
		return (EntityList) request.sendHttpGet(path, new OrganizationParser());
	}


	/**
	 * 获取天气
	 * 
	 * @return
	 * @throws IOException
	 */
	public EntityList GetWeather() throws IOException {
		// Absolute URL with no parameters, outside the campus service.
		String path = request.createHttpUri(GET_WEATHER);
		return (EntityList) request.sendHttpGet(path, new WeatherParser());
	}

	/**
	 * 用户登陆
	 * 
	 * @param userName
	 *            用户名
	 * @param userPwd
	 *            密码
	 * @return
	 * @throws IOException
	 */
	public CheckResult check(String userName, String userPwd)
			throws IOException {
		// The credentials go in the POST body under userName and password; the path is the plain
		// full URL with no query string.
		List<NameValuePair> postList = new ArrayList<NameValuePair>();
		postList.add(new BasicNameValuePair("userName", userName));
		postList.add(new BasicNameValuePair("password", userPwd));
		String path = fullUrl(USER_LOGIN);
		return (CheckResult) request.sendHttpPost(path, postList,
				new CheckinResultParser());
	}

	/**
	 * 登陆获取个人信息接口
	 * 
	 * @param userId 用户账号
	 * @return
	 * @throws IOException
	 */
	public CheckResult userInfo(String userId)
			throws IOException {
		// Absolute URL on another host with the user id as the only query value, URL-encoded as
		// UTF-8; String.valueOf turns a null id into the text null instead of throwing.
		String path = "http://dorm.campus.example//manage/user/queryUserInfoForOldApp?userId="
				+ URLEncoder.encode(String.valueOf(userId), "UTF-8");
		return (CheckResult) request.sendHttpGet(path,
				new CheckinUserInfoParser());
	}

	/**
	 * 意见反馈接口
	 * 
	 * @param userId
	 * @return
	 * @throws IOException
	 */
	public FeedBack feedBack(String userId, String content) throws IOException {
		// The title is a fixed string; only the user id and the content vary per call.
		List<NameValuePair> postList = new ArrayList<NameValuePair>();
		postList.add(new BasicNameValuePair("userId", userId));
		postList.add(new BasicNameValuePair("title","反馈内容"));
		postList.add(new BasicNameValuePair("contents", content));
		String path = fullUrl(USER_BACK);
		return (FeedBack) request.sendHttpPost(path, postList,
				new FeedBackParser());
	}
	
	/** 绝对路径
	 * @param path
	 * @return
	 */
	public String fullUrl(String path) {
		return new StringBuilder(mApiBaseUrl).append(path).toString();
	}
	
	/** 上传设备信息
	 * @param deviceType
	 * @param clientVersion
	 * @return
	 * @throws IOException 
	 */
	public zjicmType registDevices(String deviceType,String clientVersion,String systemVersion,String deviceId) throws IOException {
		// The URI carries no parameters; the device fields go in the POST body. sendHttpPost gets
		// no parser, and its return value is handed straight back.
		String path = request.createHttpUri(fullUrl(APP_DEVICES_REGIST));
		List<NameValuePair> postList = new ArrayList<NameValuePair>();
		postList.add(new BasicNameValuePair("deviceType", deviceType));
		postList.add(new BasicNameValuePair("version", clientVersion));
		postList.add(new BasicNameValuePair("otherInfo", systemVersion));
		// systemVersion is sent as otherInfo and deviceId as macAdress, so the keys differ from
		// the argument names.
		postList.add(new BasicNameValuePair("macAdress", deviceId));
		return request.sendHttpPost(path, postList,null);
	}
	
	/** 上传活跃度
	 * @param userId
	 * @param deviceType
	 * @param version
	 * @return
	 */
	public zjicmType activeState(String userId,String deviceType,String version) {
		String path = request.createHttpUri(fullUrl(ACTIVE_STATE));
		List<NameValuePair> postList = new ArrayList<NameValuePair>();
		postList.add(new BasicNameValuePair("userId", userId));
		postList.add(new BasicNameValuePair("deviceType", deviceType));
		// The key here is Version with a capital V, while registDevices sends version.
		postList.add(new BasicNameValuePair("Version", version));
		return request.sendHttpPost(path, postList,null);
	}

}
