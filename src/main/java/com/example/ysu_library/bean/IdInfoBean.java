/*
 * Plain holder for one reader's account record, with every value kept as a String. Each field
 * carries a SerializedName whose value is a Chinese label, so the label rather than the field name
 * is the key tied to that field. Renaming a field leaves its key unchanged, while editing a label
 * changes the key. Unlike the observable beans, the setters here only assign and send no change
 * notification. toString prints every field.
 */
package com.example.ysu_library.bean;

import com.example.ysu_library.http.client.SerializedName;

/**
 * Not a BaseObservable, so views bound to this object are not told when a setter runs.
 */
public class IdInfoBean {

    /**
     * A new field needs its own SerializedName with the exact label text; the pinyin field name
     * plays no part in the key written here.
     */
    @SerializedName(value = "姓名")
    private String xingMing;
    @SerializedName(value = "证件号")
    private String zhengJianHao;
    @SerializedName(value = "条码号")
    private String tiaoMaHao;
    /**
     * These three date-labelled fields keep the date text as received; no date parsing or
     * comparison happens in this class.
     */
    @SerializedName(value = "失效日期")
    private String shiXiao;       //失效日期
    @SerializedName(value = "办证日期")
    private String banZheng;       //办证日期
    @SerializedName(value = "生效日期")
    private String shengXiao;       //生效日期
    /**
     * Limits and counts are strings too. A value such as "5" comes back from getZuiDaKeJie as the
     * text "5", so callers must parse it before doing arithmetic.
     */
    @SerializedName(value = "最大可借图书")
    private String zuiDaKeJie;   //最大可借
    @SerializedName(value = "最大可预约图书")
    private String zuiDaKeYuYue;   //最大可预约
    @SerializedName(value = "最大可委托图书")
    private String zuiDaKeWeiTuo;  //最大可委托
    @SerializedName(value = "读者类型")
    private String duZhe;         //读者类型
    @SerializedName(value = "借阅等级")
    private String jieYue;         //借阅等级
    @SerializedName(value = "累计借书")
    private String leiJi;         //累计借书
    @SerializedName(value = "违章次数")
    private String weiZhuang;     //违章次数
    /**
     * The amount stays as text, with whatever formatting it arrived in; no rounding or currency
     * handling is done here, and the same holds for the last two money-labelled fields.
     */
    @SerializedName(value = "欠款金额")
    private String qianKuan;      //欠款金额
    @SerializedName(value = "系别")
    private String xiBie;         //系别
    /**
     * The only key written in Latin letters: it is "Email" with a capital E, differing from the
     * field name only in case.
     */
    @SerializedName(value = "Email")
    private String email;
    @SerializedName(value = "身份证号")
    private String shenFenZheng;  //身份证号
    @SerializedName(value = "工作单位")
    private String gongZuo;         //工作单位
    /**
     * The slash is part of one single key; it does not split this into two labels.
     */
    @SerializedName(value = "职业/职称")
    private String zhiYe;          //职业/职称
    @SerializedName(value = "职位")
    private String zhiWei;         //职位
    @SerializedName(value = "性别")
    private String xingBie;       //性别
    @SerializedName(value = "住址")
    private String zhuZhi;        //住址
    @SerializedName(value = "邮编")
    private String youBian;       //邮编
    @SerializedName(value = "电话")
    private String dianHua;      //电话
    @SerializedName(value = "手机")
    private String shouJi;        //手机
    @SerializedName(value = "出生日期")
    private String chuSheng;      //出生
    @SerializedName(value = "文化程度")
    private String wenHua;       //文化程度
    @SerializedName(value = "押金")
    private String yaJin;       //押金
    @SerializedName(value = "手续费")
    private String shouXuFei;    //手续费

    /**
     * Every getter returns the stored string as is, or null if nothing has set it, so display code
     * should handle null.
     */
    public String getXingMing() {
        return xingMing;
    }

    /**
     * Every setter only assigns; it neither validates the text nor notifies observers.
     */
    public void setXingMing(String xingMing) {
        this.xingMing = xingMing;
    }

    public String getZhengJianHao() {
        return zhengJianHao;
    }

    public void setZhengJianHao(String zhengJianHao) {
        this.zhengJianHao = zhengJianHao;
    }

    public String getTiaoMaHao() {
        return tiaoMaHao;
    }

    public void setTiaoMaHao(String tiaoMaHao) {
        this.tiaoMaHao = tiaoMaHao;
    }

    public String getShiXiao() {
        return shiXiao;
    }

    public void setShiXiao(String shiXiao) {
        this.shiXiao = shiXiao;
    }

    public String getBanZheng() {
        return banZheng;
    }

    public void setBanZheng(String banZheng) {
        this.banZheng = banZheng;
    }

    public String getShengXiao() {
        return shengXiao;
    }

    public void setShengXiao(String shengXiao) {
        this.shengXiao = shengXiao;
    }

    public String getZuiDaKeJie() {
        return zuiDaKeJie;
    }

    public void setZuiDaKeJie(String zuiDaKeJie) {
        this.zuiDaKeJie = zuiDaKeJie;
    }

    public String getZuiDaKeYuYue() {
        return zuiDaKeYuYue;
    }

    public void setZuiDaKeYuYue(String zuiDaKeYuYue) {
        this.zuiDaKeYuYue = zuiDaKeYuYue;
    }

    public String getZuiDaKeWeiTuo() {
        return zuiDaKeWeiTuo;
    }

    public void setZuiDaKeWeiTuo(String zuiDaKeWeiTuo) {
        this.zuiDaKeWeiTuo = zuiDaKeWeiTuo;
    }

    public String getDuZhe() {
        return duZhe;
    }

    public void setDuZhe(String duZhe) {
        this.duZhe = duZhe;
    }

    public String getJieYue() {
        return jieYue;
    }

    public void setJieYue(String jieYue) {
        this.jieYue = jieYue;
    }

    public String getLeiJi() {
        return leiJi;
    }

    public void setLeiJi(String leiJi) {
        this.leiJi = leiJi;
    }

    public String getWeiZhuang() {
        return weiZhuang;
    }

    public void setWeiZhuang(String weiZhuang) {
        this.weiZhuang = weiZhuang;
    }

    public String getQianKuan() {
        return qianKuan;
    }

    public void setQianKuan(String qianKuan) {
        this.qianKuan = qianKuan;
    }

    public String getXiBie() {
        return xiBie;
    }

    public void setXiBie(String xiBie) {
        this.xiBie = xiBie;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getShenFenZheng() {
        return shenFenZheng;
    }

    public void setShenFenZheng(String shenFenZheng) {
        this.shenFenZheng = shenFenZheng;
    }

    public String getGongZuo() {
        return gongZuo;
    }

    public void setGongZuo(String gongZuo) {
        this.gongZuo = gongZuo;
    }

    public String getZhiYe() {
        return zhiYe;
    }

    public void setZhiYe(String zhiYe) {
        this.zhiYe = zhiYe;
    }

    public String getZhiWei() {
        return zhiWei;
    }

    public void setZhiWei(String zhiWei) {
        this.zhiWei = zhiWei;
    }

    public String getXingBie() {
        return xingBie;
    }

    public void setXingBie(String xingBie) {
        this.xingBie = xingBie;
    }

    public String getZhuZhi() {
        return zhuZhi;
    }

    public void setZhuZhi(String zhuZhi) {
        this.zhuZhi = zhuZhi;
    }

    public String getYouBian() {
        return youBian;
    }

    public void setYouBian(String youBian) {
        this.youBian = youBian;
    }

    public String getDianHua() {
        return dianHua;
    }

    public void setDianHua(String dianHua) {
        this.dianHua = dianHua;
    }

    public String getShouJi() {
        return shouJi;
    }

    public void setShouJi(String shouJi) {
        this.shouJi = shouJi;
    }

    public String getChuSheng() {
        return chuSheng;
    }

    public void setChuSheng(String chuSheng) {
        this.chuSheng = chuSheng;
    }

    public String getWenHua() {
        return wenHua;
    }

    public void setWenHua(String wenHua) {
        this.wenHua = wenHua;
    }

    public String getYaJin() {
        return yaJin;
    }

    public void setYaJin(String yaJin) {
        this.yaJin = yaJin;
    }

    public String getShouXuFei() {
        return shouXuFei;
    }

    public void setShouXuFei(String shouXuFei) {
        this.shouXuFei = shouXuFei;
    }

    /**
     * Prints all 29 fields in declaration order as name='value'. A null field appears as 'null'
     * inside the quotes, so an unset field and the literal text "null" look the same. For example,
     * with only xingMing set to "A", the output starts IdInfoBean{xingMing='A',
     * zhengJianHao='null', and so on.
     */
    @Override
    public String toString() {
        return "IdInfoBean{" +
                "xingMing='" + xingMing + '\'' +
                ", zhengJianHao='" + zhengJianHao + '\'' +
                ", tiaoMaHao='" + tiaoMaHao + '\'' +
                ", shiXiao='" + shiXiao + '\'' +
                ", banZheng='" + banZheng + '\'' +
                ", shengXiao='" + shengXiao + '\'' +
                ", zuiDaKeJie='" + zuiDaKeJie + '\'' +
                ", zuiDaKeYuYue='" + zuiDaKeYuYue + '\'' +
                ", zuiDaKeWeiTuo='" + zuiDaKeWeiTuo + '\'' +
                ", duZhe='" + duZhe + '\'' +
                ", jieYue='" + jieYue + '\'' +
                ", leiJi='" + leiJi + '\'' +
                ", weiZhuang='" + weiZhuang + '\'' +
                ", qianKuan='" + qianKuan + '\'' +
                ", xiBie='" + xiBie + '\'' +
                ", email='" + email + '\'' +
                ", shenFenZheng='" + shenFenZheng + '\'' +
                ", gongZuo='" + gongZuo + '\'' +
                ", zhiYe='" + zhiYe + '\'' +
                ", zhiWei='" + zhiWei + '\'' +
                ", xingBie='" + xingBie + '\'' +
                ", zhuZhi='" + zhuZhi + '\'' +
                ", youBian='" + youBian + '\'' +
                ", dianHua='" + dianHua + '\'' +
                ", shouJi='" + shouJi + '\'' +
                ", chuSheng='" + chuSheng + '\'' +
                ", wenHua='" + wenHua + '\'' +
                ", yaJin='" + yaJin + '\'' +
                ", shouXuFei='" + shouXuFei + '\'' +
                '}';
    }
}
