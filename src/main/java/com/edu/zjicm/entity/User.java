/*
 * Carries one person's profile as mostly string fields and passes it between Android components
 * through Parcelable. Most string setters turn null or the literal text "null" into "N/A". setId
 * and setType store their argument unchanged. writeToParcel and the private Parcel constructor
 * move all thirty instance fields in the same order, with dqszj sent as a decimal string. The
 * static getters only return the class constants.
 */
package com.edu.zjicm.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.edu.zjicm.utils.ParcelUtils;

public class User implements zjicmType, Parcelable {
	/**
	 * No instance code here reads these constants. The static getters further down return the four
	 * TYPE values and USERID, SESSION, USERNAME and USERICON, while XYMC and ZYMC have no getter.
	 */
	public static final int TYPE_SEX = 0;
	public static final int TYPE_DEGREE = 1;
	public static final int TYPE_C_TYPE = 2;
	public static final int TYPE_M_STATUS = 3;
	public static final String XYMC = "xymc";
	public static final String ZYMC = "zymc";
	public static final String USERID = "userId";
	public static final String SESSION = "session";
	public static final String USERNAME = "userName";
	public static final String USERICON = "userIcon";

	private String id;
	private String xm;
	private String mz;
	private String sex;
	private String csrq;
	private String jg;
	private String xymc;
	private String zydm;
	private String zymc;
	private String zxb;
	private String rxrq;
	/**
	 * The only int field. It defaults to 0, and the parcel code turns it into text and back, so 12
	 * is written as "12" and restored with Integer.parseInt.
	 */
	private int dqszj;
	private String cc;
	private String xz;
	private String xjzt;
	private String sfzx;
	private String sfzc;
	private String sfzh;
	private String xslb;
	private String byf;
	private String gj;
	private String xl;
	private String xw;
	
	

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	private String zw;
	private String zc;
	private String ssbm;
	private String zp;
	private String zzzt;
	private String xb;
	
	

	/**
	 * Assigned only through setType. Unlike most setters, that setter stores null or "null" as is,
	 * without the "N/A" replacement.
	 */
	private String type;

	public String getXb() {
		return xb;
	}

	public void setXb(String xb) {
		// Most string setters share this rule. setXb(null) and setXb("null") both store "N/A",
		// while setXb("") stores the empty string, because only null and the exact lower-case text
		// are replaced; "NULL" also passes through unchanged.
		if (xb != null && !xb.equals("null")) {
			this.xb = xb;
		} else {
			this.xb = "N/A";
		}
	}

	/**
	 * Leaves every string field null and dqszj at 0. The "N/A" placeholder comes from the setters,
	 * not this constructor, so a field that was never set still reads as null.
	 */
	public User() {
		
	}

	

	public String getXm() {
		return xm;
	}

	public void setXm(String xm) {
		if (xm != null && !xm.equals("null")) {
			this.xm = xm;
		} else {
			this.xm = "N/A";
		}
	}


	public String getMz() {
		return mz;
	}

	public void setMz(String mz) {
		if (mz != null && !mz.equals("null")) {
			this.mz = mz;
		} else {
			this.mz = "N/A";
		}
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		if (sex != null && !sex.equals("null")) {
			this.sex = sex;
		} else {
			this.sex = "N/A";
		}
	}


	public String getCsrq() {
		return csrq;
	}

	public void setCsrq(String csrq) {
		if (csrq != null && !csrq.equals("null")) {
			this.csrq = csrq;
		} else {
			this.csrq = "N/A";
		}
	}

	public String getJg() {
		return jg;
	}

	public void setJg(String jg) {
		if (jg != null && !jg.equals("null")) {
			this.jg = jg;
		} else {
			this.jg = "N/A";
		}
	}


	public String getXymc() {
		return xymc;
	}

	public void setXymc(String xymc) {
		if (xymc != null && !xymc.equals("null")) {
			this.xymc = xymc;
		} else {
			this.xymc = "N/A";
		}
	}


	public String getZydm() {
		return zydm;
	}

	public void setZydm(String zydm) {
		if (zydm != null && !zydm.equals("null")) {
			this.zydm = zydm;
		} else {
			this.zydm = "N/A";
		}
	}


	public String getZymc() {
		return zymc;
	}

	public void setZymc(String zymc) {
		if (zymc != null && !zymc.equals("null")) {
			this.zymc = zymc;
		} else {
			this.zymc = "N/A";
		}
	}


	public String getZxb() {
		return zxb;
	}

	public void setZxb(String zxb) {
		if (zxb != null && !zxb.equals("null")) {
			this.zxb = zxb;
		} else {
			this.zxb = "N/A";
		}
	}


	public String getRxrq() {
		return rxrq;
	}

	public void setRxrq(String rxrq) {
		if (rxrq != null && !rxrq.equals("null")) {
			this.rxrq = rxrq;
		} else {
			this.rxrq = "N/A";
		}
	}


	public int getDqszj() {
		return dqszj;
	}

	/**
	 * Stored without any check, so zero or negative values are kept and pass through a parcel
	 * round trip.
	 */
	public void setDqszj(int dqszj) {
		this.dqszj = dqszj;
	}


	public String getCc() {
		return cc;
	}

	public void setCc(String cc) {
		if (cc != null && !cc.equals("null")) {
			this.cc = cc;
		} else {
			this.cc = "N/A";
		}
	}


	public String getXz() {
		return xz;
	}

	public void setXz(String xz) {
		if (xz != null && !xz.equals("null")) {
			this.xz = xz;
		} else {
			this.xz = "N/A";
		}
	}


	public String getXjzt() {
		return xjzt;
	}

	public void setXjzt(String xjzt) {
		if (xjzt != null && !xjzt.equals("null")) {
			this.xjzt = xjzt;
		} else {
			this.xjzt = "N/A";
		}
	}


	public String getSfzx() {
		return sfzx;
	}

	public void setSfzx(String sfzx) {
		if (sfzx != null && !sfzx.equals("null")) {
			this.sfzx = sfzx;
		} else {
			this.sfzx = "N/A";
		}
	}


	public String getSfzc() {
		return sfzc;
	}

	public void setSfzc(String sfzc) {
		if (sfzc != null && !sfzc.equals("null")) {
			this.sfzc = sfzc;
		} else {
			this.sfzc = "N/A";
		}
	}


	public String getSfzh() {
		return sfzh;
	}

	public void setSfzh(String sfzh) {
		if (sfzh != null && !sfzh.equals("null")) {
			this.sfzh = sfzh;
		} else {
			this.sfzh = "N/A";
		}
	}


	public String getXslb() {
		return xslb;
	}

	public void setXslb(String xslb) {
		if (xslb != null && !xslb.equals("null")) {
			this.xslb = xslb;
		} else {
			this.xslb = "N/A";
		}
	}

	public String getByf() {
		return byf;
	}

	public void setByf(String byf) {
		if (byf != null && !byf.equals("null")) {
			this.byf = byf;
		} else {
			this.byf = "N/A";
		}
	}

	public String getGj() {
		return gj;
	}

	public void setGj(String gj) {
		if (gj != null && !gj.equals("null")) {
			this.gj = gj;
		} else {
			this.gj = "N/A";
		}
	}


	public String getXl() {
		return xl;
	}

	public void setXl(String xl) {
		if (xl != null && !xl.equals("null")) {
			this.xl = xl;
		} else {
			this.xl = "N/A";
		}
	}


	public String getXw() {
		return xw;
	}

	public void setXw(String xw) {
		if (xw != null && !xw.equals("null")) {
			this.xw = xw;
		} else {
			this.xw = "N/A";
		}
	}


	public String getZw() {
		return zw;
	}

	public void setZw(String zw) {
		if (zw != null && !zw.equals("null")) {
			this.zw = zw;
		} else {
			this.zw = "N/A";
		}
	}


	public String getZc() {
		return zc;
	}

	public void setZc(String zc) {
		if (zc != null && !zc.equals("null")) {
			this.zc = zc;
		} else {
			this.zc = "N/A";
		}
	}


	public String getSsbm() {
		return ssbm;
	}

	public void setSsbm(String ssbm) {
		if (ssbm != null && !ssbm.equals("null")) {
			this.ssbm = ssbm;
		} else {
			this.ssbm = "N/A";
		}
	}


	public String getZp() {
		return zp;
	}

	public void setZp(String zp) {
		if (zp != null && !zp.equals("null")) {
			this.zp = zp;
		} else {
			this.zp = "N/A";
		}
	}


	public String getZzzt() {
		return zzzt;
	}

	public void setZzzt(String zzzt) {
		if (zzzt != null && !zzzt.equals("null")) {
			this.zzzt = zzzt;
		} else {
			this.zzzt = "N/A";
		}
	}

	/**
	 * These static getters only return the constants declared at the top and use no instance
	 * state.
	 */
	public static String getUserid() {
		return USERID;
	}

	public static String getSession() {
		return SESSION;
	}

	public static String getUsername() {
		return USERNAME;
	}

	public static String getUsericon() {
		return USERICON;
	}

	public static int getTypeSex() {
		return TYPE_SEX;
	}

	public static int getTypeDegree() {
		return TYPE_DEGREE;
	}

	public static int getTypeCType() {
		return TYPE_C_TYPE;
	}

	public static int getTypeMStatus() {
		return TYPE_M_STATUS;
	}

	public static Parcelable.Creator<User> getCreator() {
		return CREATOR;
	}

	/**
	 * Android looks up this public static field named CREATOR to rebuild User objects.
	 * createFromParcel hands the parcel to the private constructor, and newArray only allocates an
	 * array of nulls of the requested size.
	 */
	public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {

		@Override
		public User createFromParcel(Parcel source) {
			return new User(source);
		}

		@Override
		public User[] newArray(int size) {
			return new User[size];
		}

	};

	/**
	 * Reads fields in exactly the order writeToParcel writes them. Adding, removing or moving a
	 * field on one side without the other shifts every later value into the wrong field. Values go
	 * straight into the fields and bypass the setters, so whatever string the sender wrote comes
	 * back without the "N/A" replacement.
	 */
	private User(Parcel source) {
		id=ParcelUtils.readStringFromParcel(source);
		xm = ParcelUtils.readStringFromParcel(source);
		mz = ParcelUtils.readStringFromParcel(source);
		sex = ParcelUtils.readStringFromParcel(source);
		csrq = ParcelUtils.readStringFromParcel(source);
		jg = ParcelUtils.readStringFromParcel(source);
		xymc = ParcelUtils.readStringFromParcel(source);
		zydm = ParcelUtils.readStringFromParcel(source);
		zymc = ParcelUtils.readStringFromParcel(source);
		zxb = ParcelUtils.readStringFromParcel(source);
		rxrq = ParcelUtils.readStringFromParcel(source);
		// Integer.parseInt throws NumberFormatException if the twelfth value is not a decimal
		// integer. This slot must therefore stay aligned with the String.valueOf(dqszj) write.
		dqszj = Integer.parseInt(ParcelUtils.readStringFromParcel(source));
		cc = ParcelUtils.readStringFromParcel(source);
		xz = ParcelUtils.readStringFromParcel(source);
		xjzt = ParcelUtils.readStringFromParcel(source);
		sfzx = ParcelUtils.readStringFromParcel(source);
		sfzc = ParcelUtils.readStringFromParcel(source);
		sfzh = ParcelUtils.readStringFromParcel(source);
		xslb = ParcelUtils.readStringFromParcel(source);
		byf = ParcelUtils.readStringFromParcel(source);
		gj = ParcelUtils.readStringFromParcel(source);
		xl = ParcelUtils.readStringFromParcel(source);
		xw = ParcelUtils.readStringFromParcel(source);
		// type sits between xw and zw in both the read and the write order, although it is
		// declared elsewhere. Keep it in that slot in both methods.
		type=ParcelUtils.readStringFromParcel(source);
		zw = ParcelUtils.readStringFromParcel(source);
		zc = ParcelUtils.readStringFromParcel(source);
		ssbm = ParcelUtils.readStringFromParcel(source);
		zp = ParcelUtils.readStringFromParcel(source);
		zzzt = ParcelUtils.readStringFromParcel(source);
		xb = ParcelUtils.readStringFromParcel(source);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order of these writes is the layout that the private constructor reads back field by
		// field.
		ParcelUtils.writeStringToParcel(dest, id);
		ParcelUtils.writeStringToParcel(dest, xm);
		ParcelUtils.writeStringToParcel(dest, mz);
		ParcelUtils.writeStringToParcel(dest, sex);
		ParcelUtils.writeStringToParcel(dest, csrq);
		ParcelUtils.writeStringToParcel(dest, jg);
		ParcelUtils.writeStringToParcel(dest, xymc);
		ParcelUtils.writeStringToParcel(dest, zydm);
		ParcelUtils.writeStringToParcel(dest, zymc);
		ParcelUtils.writeStringToParcel(dest, zxb);
		ParcelUtils.writeStringToParcel(dest, rxrq);
		// dqszj is sent as its decimal text, so 3 becomes "3". This lets every slot use the same
		// string helper.
		ParcelUtils.writeStringToParcel(dest, String.valueOf(dqszj));
		ParcelUtils.writeStringToParcel(dest, cc);
		ParcelUtils.writeStringToParcel(dest, xz);
		ParcelUtils.writeStringToParcel(dest, xjzt);
		ParcelUtils.writeStringToParcel(dest, sfzx);
		ParcelUtils.writeStringToParcel(dest, sfzc);
		ParcelUtils.writeStringToParcel(dest, sfzh);
		ParcelUtils.writeStringToParcel(dest, xslb);
		ParcelUtils.writeStringToParcel(dest, byf);
		ParcelUtils.writeStringToParcel(dest, gj);
		ParcelUtils.writeStringToParcel(dest, xl);
		ParcelUtils.writeStringToParcel(dest, xw);
		ParcelUtils.writeStringToParcel(dest, type);
		ParcelUtils.writeStringToParcel(dest, zw);
		ParcelUtils.writeStringToParcel(dest, zc);
		ParcelUtils.writeStringToParcel(dest, ssbm);
		ParcelUtils.writeStringToParcel(dest, zp);
		ParcelUtils.writeStringToParcel(dest, zzzt);
		ParcelUtils.writeStringToParcel(dest, xb);
		
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
