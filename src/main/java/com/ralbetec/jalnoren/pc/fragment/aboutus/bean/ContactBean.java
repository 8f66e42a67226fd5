package com.ralbetec.jalnoren.pc.fragment.aboutus.bean;

/**
 * 联系方式（在线配置 matrix_GP_PC_contact 的一项）
 */
public class ContactBean {
}
