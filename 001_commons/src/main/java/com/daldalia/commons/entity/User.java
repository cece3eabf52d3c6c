package com.daldalia.commons.entity;

/**
 * A member user, the admin or a staff user of a company.
 */
public class User extends Entity {

	/**
	 * Fixed so that serialized users stay readable after fields are added.
	 */
	private static final long serialVersionUID = -3527401599087153838L;

	// login email
	private String email;

	// password
	private String passwd;

	// contact name
	private String contact;

	// city
	private String city;

	// province
	private String province;

	// street address
	private String street;

	// telephone
	private String tel;

	// mobile phone
	private String mobile;

	// postal code
	private String zip;

	// company of the user
	private Company company;

	// true for the company's admin user
	private boolean admin;

	// 1 = male, otherwise female
	private int sex;

	// TQ instant-messaging id
	private int tqId;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	/**
	 * null until set.
	 */
	public Company getCompany() {
		return company;
	}

	public void setCompany(Company company) {
		this.company = company;
	}

	/**
	 * false until set, so a new user counts as a staff user.
	 */
	public boolean isAdmin() {
		return admin;
	}

	public void setAdmin(boolean admin) {
		this.admin = admin;
	}

	/**
	 * 0 until set, which reads as female.
	 */
	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	/**
	 * 0 until set.
	 */
	public int getTqId() {
		return tqId;
	}

	public void setTqId(int tqId) {
		this.tqId = tqId;
	}
}
