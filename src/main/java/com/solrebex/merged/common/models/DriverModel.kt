/*
 * Holds one driver record that Gson fills from JSON, with every value kept as a nullable String
 * under the key named in its @SerializedName; @Expose marks the field for Gson instances built to
 * exclude unmarked fields. Most getters return the raw value, but several normalize it: ids and
 * image paths turn an empty or literal "null" string into null, and numeric fields fall back to
 * "0" or "0.0". The snake_case read-only properties forward to those getters, so they return the
 * same normalized values. The helpers at the end turn the strings into Double, Int, LatLng or
 * Boolean and fall back to zero or false on missing or unparsable text. All state lives in these
 * fields; getCarRegNoNull is the one getter that writes back to its field.
 */
package com.solrebex.merged.common.models

import com.solrebex.riderapp.utils.Utils
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class  DriverModel :  BaseModel() {

    @SerializedName("car_color") @Expose    private var carColor: String? = null
    fun getCarColor(): String? = carColor
    fun setCarColor(carColor: String) { this.carColor = carColor }

    @SerializedName("car_created") @Expose   private var carCreated: String? = null
    fun getCarCreated(): String? = carCreated
    fun setCarCreated(carCreated: String) { this.carCreated = carCreated }

    @SerializedName("car_desc") @Expose private var carDesc: String? = null
    fun getCarDesc(): String? = carDesc
    fun setCarDesc(carDesc: String) { this.carDesc = carDesc }

    @SerializedName("car_id") @Expose    private var carId: String? = null
    /**
     * Returns null for a missing value, an empty string or the text "null" in any letter case, so
     * callers only need one null check. For example, "null" and "NULL" both give null and "42"
     * gives "42". The text is not trimmed, so " " passes through unchanged.
     */
    fun getCarId(): String? = if (carId!=null && carId!!.isNotEmpty() && !carId.equals("null",true)) carId else null
    fun setCarId(carId: String) { this.carId = carId }

    @SerializedName("car_image_id") @Expose  private var carImageId: String? = null
    fun getCarImageId(): String? = carImageId
    fun setCarImageId(carImageId: String) { this.carImageId = carImageId }

    @SerializedName("car_make") @Expose
    private var carMake: String? = null
    fun getCarMake(): String? = carMake
    fun setCarMake(carMake: String) { this.carMake = carMake }

    @SerializedName("car_model") @Expose   private var carModel: String? = null
    fun getCarModel(): String? = carModel
    fun setCarModel(carModel: String) { this.carModel = carModel }

    @SerializedName("car_modified") @Expose
    private var carModified: String? = null
    fun getCarModified(): String? = carModified
    fun setCarModified(carModified: String) { this.carModified = carModified }

    @SerializedName("car_name") @Expose
    private var carName: String? = null
    fun getCarName(): String? = carName
    fun setCarName(carName: String) { this.carName = carName }

    @SerializedName("car_reg_no") @Expose
    private var carRegNo: String? = null
    fun getCarRegNo(): String? = carRegNo
    fun setCarRegNo(carRegNo: String) { this.carRegNo = carRegNo }

    // Normalizes an empty or "null" registration number to null.
    fun getCarRegNoNull(): String? {
        // Unlike the read-only checks in getCarId, this method writes the result back. After it
        // sees "" or "null" in any case, carRegNo holds null, so later calls to getCarRegNo also
        // return null and a later serialization of this object writes null for "car_reg_no".
        if (carRegNo != null) {
            if (carRegNo!!.isEmpty() || carRegNo.equals("null",true)) {
                carRegNo=null
            }
        } else {
            carRegNo=null
        }
        return carRegNo
    }

    @SerializedName("c_code") @Expose
    private var cCode: String? = null
    fun getcCode(): String? = cCode
    fun setcCode(cCode: String) { this.cCode = cCode }

    /**
     * When reading, Gson accepts either "category_id" or "cat_id" for this field. When writing, it
     * always emits "category_id". If a payload carries both keys, the value read last ends up in
     * the field.
     */
    @SerializedName(value = "category_id", alternate = ["cat_id"]) @Expose private var categoryId: String? = null
    fun getCategoryId(): String? = categoryId
    fun setCategoryId(categoryId: String) { this.categoryId = categoryId }

    @SerializedName("city_id") @Expose
    private var cityId: String? = null
    fun getCityId(): String? = cityId
    fun setCityId(cityId: String) { this.cityId = cityId }

    @SerializedName("company_id") @Expose
    private var companyId: String? = null
    fun getCompanyId(): String? = companyId
    fun setCompanyId(companyId: String) { this.companyId = companyId }

    @SerializedName("country_id") @Expose
    private var countryId: String? = null
    fun getCountryId(): String? = countryId
    fun setCountryId(countryId: String) { this.countryId = countryId }

    /**
     * Goes through getdCarImagePath, so an empty or "null" path comes back as null here.
     */
    val D_car_image_path: String?
        get() = getdCarImagePath()

    @SerializedName("driver_id")
    @Expose
    @JvmField var driverId: String? = null
    fun getDriverId(): String? = driverId
    fun setDriverId(driverId: String) { this.driverId = driverId }
    /**
     * driver_id and company_id only alias the getters. They hold no state and are not serialized,
     * because they have no backing field.
     */
    val driver_id: String?
        get() = getDriverId()

    val company_id: String?
        get() = getCompanyId()

    @SerializedName("d_active") @Expose
    private var dActive: String? = null
    fun getdActive(): String? = dActive
    fun setdActive(dActive: String) { this.dActive = dActive }

    @SerializedName("d_address") @Expose
    private var dAddress: String? = null
    fun getdAddress(): String? = dAddress
    fun setdAddress(dAddress: String) { this.dAddress = dAddress }
    @SerializedName("d_address_2") @Expose
    private var dAddress2: String? = null
    fun getdAddress2(): String? = dAddress2
    fun setdAddress2(dAddress2: String) { this.dAddress2 = dAddress2 }

    @SerializedName("d_bank_info") @Expose
    private var dBankInfo: String? = null
    fun getdBankInfo(): String? = dBankInfo
    fun setdBankInfo(dBankInfo: String) { this.dBankInfo = dBankInfo }

    @SerializedName("d_car_image_path") @Expose    private var dCarImagePath: String? = null
    /**
     * Uses the same empty and "null" normalization as getCarId. The D_car_image_path property and
     * isProfileImagePathEmpty-style checks depend on this returning null rather than "".
     */
    fun getdCarImagePath(): String? = if (dCarImagePath!=null && dCarImagePath!!.isNotEmpty() && !dCarImagePath.equals("null",true)) dCarImagePath else null
    fun setdCarImagePath(dCarImagePath: String) { this.dCarImagePath = dCarImagePath }

    @SerializedName("d_city") @Expose  private var dCity: String? = null
    fun getdCity(): String? = dCity
    fun setdCity(dCity: String) { this.dCity = dCity }

    @SerializedName("d_country") @Expose   private var dCountry: String? = null
    fun getdCountry(): String? = dCountry
    fun setdCountry(dCountry: String) { this.dCountry = dCountry }
    @SerializedName("d_created") @Expose  private var dCreated: String? = null
    fun getdCreated(): String? = dCreated
    fun setdCreated(dCreated: String) { this.dCreated = dCreated }

    /**
     * The getter replaces a value that Utils.isNullOrEmpty rejects with "0", so D_degree never
     * returns null. A direct read of the public field still sees the raw value, which may be null.
     */
    @SerializedName("d_degree") @Expose
    @JvmField var dDegree: String? = null
    fun getdDegree(): String? = if (Utils.isNullOrEmpty(dDegree)) "0" else dDegree
    fun setdDegree(dDegree: String) { this.dDegree = dDegree }

    @SerializedName("d_device_token") @Expose
    private var dDeviceToken: String? = null
    fun getdDeviceToken(): String? = dDeviceToken
    fun setdDeviceToken(dDeviceToken: String) { this.dDeviceToken = dDeviceToken }

    @SerializedName("d_device_type") @Expose
    private var dDeviceType: String? = null
    fun getdDeviceType(): String? = dDeviceType
    fun setdDeviceType(dDeviceType: String) { this.dDeviceType = dDeviceType }

    @SerializedName("d_dob") @Expose
    private var dDob: String? = null
    fun getdDob(): String? = dDob
    fun setdDob(dDob: String) { this.dDob = dDob }

    @SerializedName("d_email") @Expose
    private var dEmail: String? = null
    fun getdEmail(): String? = dEmail
    fun setdEmail(dEmail: String) { this.dEmail = dEmail }

    @SerializedName("d_fname") @Expose
    private var dFname: String? = null
    fun getdFname(): String? = dFname
    fun setdFname(dFname: String) { this.dFname = dFname }

    @SerializedName("d_is_available") @Expose
    private var dIsAvailable: String? = null
    /**
     * Only null maps to "0"; an empty string is returned as is. isDriverAvailable relies on this,
     * and both null and "" make it false because neither equals "1".
     */
    fun getdIsAvailable(): String {
        if (dIsAvailable == null) {
            return "0"
        }
        return dIsAvailable!!
    }
    fun setdIsAvailable(dIsAvailable: String) { this.dIsAvailable = dIsAvailable }

    @SerializedName("d_is_verified") @Expose   private var dIsVerified: String? = null
    fun getdIsVerified(): String? = dIsVerified
    fun setdIsVerified(dIsVerified: String) { this.dIsVerified = dIsVerified }

    @SerializedName("d_is_delivery") @Expose private var dIsDelivery: String? = null
    fun getdIsDelivery(): String? = dIsDelivery
    fun setdIsDelivery(dIsDelivery: String) { this.dIsDelivery = dIsDelivery }

    @SerializedName("d_lang") @Expose  private var dLang: String? = null
    fun getdLang(): String? = dLang
    fun setdLang(dLang: String) { this.dLang = dLang }

    @SerializedName("d_language") @Expose  private var dLanguage: String? = null
    fun getdLanguage(): String? = dLanguage
    fun setdLanguage(dLanguage: String) { this.dLanguage = dLanguage }

    /**
     * Reads from "lat" or "d_lat" and writes as "lat". The getter below returns "0" for a missing
     * or empty value, so getLastLocation and D_lat always receive some text to parse.
     */
    @SerializedName(value = "lat", alternate = ["d_lat"]) @Expose   @JvmField var dLat: String? = null
    fun getdLat(): String? {
        if (Utils.isNullOrEmpty(dLat)) {
            return "0"
        }
        return dLat
    }
    fun setdLat(dLat: String) { this.dLat = dLat }

    @SerializedName("d_license_lname") @Expose
    private var dLicenseLname: String? = null
    fun getdLicenseLname(): String? = dLicenseLname
    fun setdLicenseLname(dLicenseLname: String) { this.dLicenseLname = dLicenseLname }
    @SerializedName("d_license_no")  @Expose  private var dLicenseNo: String? = null
    fun getdLicenseNo(): String? = dLicenseNo
    fun setdLicenseNo(dLicenseNo: String) { this.dLicenseNo = dLicenseNo }
    @SerializedName("d_lname") @Expose private var dLname: String? = null
    fun getdLname(): String? = dLname
    fun setdLname(dLname: String) { this.dLname = dLname }

    /**
     * Mirrors dLat: reads from "lng" or "d_lng", writes as "lng", and the getter falls back to
     * "0".
     */
    @SerializedName(value = "lng", alternate = ["d_lng"]) @Expose
    @JvmField var dLng: String? = null
    fun getdLng(): String? {
        if (Utils.isNullOrEmpty(dLng)) {
            return "0"
        }
        return dLng
    }
    fun setdLng(dLng: String) { this.dLng = dLng }

    @SerializedName("d_miles") @Expose private var dMiles: String? = null
    fun getdMiles(): String? = dMiles
    fun setdMiles(dMiles: String) { this.dMiles = dMiles }
    @SerializedName("d_modified") @Expose  private var dModified: String? = null
    fun getdModified(): String? = dModified
    fun setdModified(dModified: String) { this.dModified = dModified }
    @SerializedName("d_name") @Expose  private var dName: String? = null
    fun getdName(): String? = dName
    fun setdName(dName: String) { this.dName = dName }
    @SerializedName("d_password") @Expose private var dPassword: String? = null
    fun getdPassword(): String? = dPassword
    fun setdPassword(dPassword: String) { this.dPassword = dPassword }

    @SerializedName("d_phone") @Expose   private var dPhone: String? = null
    fun getdPhone(): String? = dPhone
    fun setdPhone(dPhone: String) { this.dPhone = dPhone }

    @SerializedName("d_profile_image_path")
    @Expose
    private var dProfileImagePath: String? = null
    fun getdProfileImagePath(): String? = if (dProfileImagePath!=null && dProfileImagePath!!.isNotEmpty() && !dProfileImagePath.equals("null",true)) dProfileImagePath else null
    fun setdProfileImagePath(dProfileImagePath: String) { this.dProfileImagePath = dProfileImagePath }

    @SerializedName("d_rating") @Expose
    private var dRating: String? = null
    /**
     * Rating falls back to "0.0" and rating count to "0" whenever the value is null, empty or
     * "null" in any case. Both return a non-null String, so D_rating and D_rating_count never see
     * null.
     */
    fun getdRating(): String = if (dRating!=null && dRating!!.isNotEmpty() && !dRating.equals("null",true)) dRating!! else "0.0"
    fun setdRating(dRating: String) { this.dRating = dRating }
    @SerializedName("d_rating_count") @Expose   private var dRatingCount: String? = null
    fun getdRatingCount(): String = if (dRatingCount!=null && dRatingCount!!.isNotEmpty() && !dRatingCount.equals("null",true)) dRatingCount!! else "0"
    fun setdRatingCount(dRatingCount: String) { this.dRatingCount = dRatingCount }
    @SerializedName("d_sex") @Expose   private var dSex: String? = null
    fun getdSex(): String? = dSex
    fun setdSex(dSex: String) { this.dSex = dSex }

    @SerializedName("d_state") @Expose private var dState: String? = null
    fun getdState(): String? = dState
    fun setdState(dState: String) { this.dState = dState }

    @SerializedName("d_street") @Expose private var dStreet: String? = null
    fun getdStreet(): String? = dStreet
    fun setdStreet(dStreet: String) { this.dStreet = dStreet }

    @SerializedName("d_term_conditions") @Expose  private var dTermConditions: String? = null
    fun getdTermConditions(): String? = dTermConditions
    fun setdTermConditions(dTermConditions: String) { this.dTermConditions = dTermConditions }
    @SerializedName("d_verified_refused_reason") @Expose private var dVerifiedRefusedReason: String? = null
    fun getdVerifiedRefusedReason(): String? = dVerifiedRefusedReason
    fun setdVerifiedRefusedReason(dVerifiedRefusedReason: String) { this.dVerifiedRefusedReason = dVerifiedRefusedReason }

    @SerializedName("d_wallet") @Expose    private var dWallet: String? = null
    fun getdWallet(): String? = dWallet
    fun setdWallet(dWallet: String) { this.dWallet = dWallet }
    @SerializedName("d_zip") @Expose   private var dZip: String? = null
    fun getdZip(): String? = dZip
    fun setdZip(dZip: String) { this.dZip = dZip }

    @SerializedName("dev_type") @Expose  private var devType: String? = null
    fun getDevType(): String? = devType
    fun setDevType(devType: String) { this.devType = devType }

    @SerializedName("emergency_contact_1") @Expose   private var emergencyContact1: String? = null
    fun getEmergencyContact1(): String? = emergencyContact1
    fun setEmergencyContact1(emergencyContact1: String) { this.emergencyContact1 = emergencyContact1 }
    @SerializedName("emergency_contact_2") @Expose     private var emergencyContact2: String? = null
    fun getEmergencyContact2(): String? = emergencyContact2
    fun setEmergencyContact2(emergencyContact2: String) { this.emergencyContact2 = emergencyContact2 }
    @SerializedName("emergency_contact_3") @Expose    private var emergencyContact3: String? = null
    fun getEmergencyContact3(): String? = emergencyContact3
    fun setEmergencyContact3(emergencyContact3: String) { this.emergencyContact3 = emergencyContact3 }

    @SerializedName("emergency_email_1") @Expose   private var emergencyEmail1: String? = null
    fun getEmergencyEmail1(): String? = emergencyEmail1
    fun setEmergencyEmail1(emergencyEmail1: String) { this.emergencyEmail1 = emergencyEmail1 }
    @SerializedName("emergency_email_2") @Expose  private var emergencyEmail2: String? = null
    fun getEmergencyEmail2(): String? = emergencyEmail2
    fun setEmergencyEmail2(emergencyEmail2: String) { this.emergencyEmail2 = emergencyEmail2 }
    @SerializedName("emergency_email_3") @Expose   private var emergencyEmail3: String? = null
    fun getEmergencyEmail3(): String? = emergencyEmail3
    fun setEmergencyEmail3(emergencyEmail3: String) { this.emergencyEmail3 = emergencyEmail3 }

    @SerializedName("fire_id") @Expose  private var fireId: String? = null
    fun getFireId(): String? = fireId
    fun setFireId(fireId: String) { this.fireId = fireId }

    @SerializedName("fire_password") @Expose    private var firePassword: String? = null
    fun getFirePassword(): String? = firePassword
    fun setFirePassword(firePassword: String) { this.firePassword = firePassword }

    @SerializedName("is_delete") @Expose private var isDelete: String? = null
    fun getIsDelete(): String? = isDelete
    fun setIsDelete(isDelete: String) { this.isDelete = isDelete }

    @SerializedName("is_sharing") @Expose   private var isSharing: String? = null
    fun getIsSharing(): String? = isSharing
    fun setIsSharing(isSharing: String) { this.isSharing = isSharing }

    @SerializedName("image_id") @Expose   private var imageId: String? = null
    fun getImageId(): String? = imageId
    fun setImageId(imageId: String) { this.imageId = imageId }

    @SerializedName("num_trip") @Expose
    private var numTrip: String? = null
    /**
     * Trip count and p_city_id fall back to "0" when Utils.isNullOrEmpty rejects the stored value;
     * otherwise the raw text passes through without any numeric check.
     */
    fun getNumTrip(): String? = if (Utils.isNullOrEmpty(numTrip)) "0" else numTrip
    fun setNumTrip(numTrip: String) { this.numTrip = numTrip }

    @SerializedName("operation_hours") @Expose   private var operationHours: String? = null
    fun getOperationHours(): String? = operationHours
    fun setOperationHours(operationHours: String) { this.operationHours = operationHours }

    @SerializedName("p_city_id") @Expose
    private var pCityId: String? = null
    fun getpCityId(): String? = if (Utils.isNullOrEmpty(pCityId)) "0" else pCityId
    fun setpCityId(pCityId: String) { this.pCityId = pCityId }

    @SerializedName("ref_code") @Expose   private var refCode: String? = null
    fun getRefCode(): String? = refCode
    fun setRefCode(refCode: String) { this.refCode = refCode }

    @SerializedName("ref_id") @Expose
    private var refId: String? = null
    fun getRefId(): String? = refId
    fun setRefId(refId: String) { this.refId = refId }
    @SerializedName("skill") @Expose   private var skill: String? = null
    fun getSkill(): String? = skill
    fun setSkill(skill: String) { this.skill = skill }

    @SerializedName("suburb") @Expose  private var suburb: String? = null
    fun getSuburb(): String? = suburb
    fun setSuburb(suburb: String) { this.suburb = suburb }

    @SerializedName("term_conditions") @Expose  private var termConditions: String? = null
    fun getTermConditions(): String? = termConditions
    fun setTermConditions(termConditions: String) { this.termConditions = termConditions }

    /**
     * No setter exists for unreadCount, so only deserialization fills it.
     */
    @SerializedName("unread_count") @Expose
    private var unreadCount: String? = null
    fun getUnreadCount(): String? = if (Utils.isNullOrEmpty(unreadCount)) "0" else unreadCount

    /**
     * Parses the normalized count. "12" gives 12, a missing value becomes "0" and gives 0, and
     * text such as "3a" or "12.0" makes toInt throw, which the catch turns into 0. The !! cannot
     * fail, because getUnreadCount never returns null.
     */
    fun getUnreadCountInt(): Int {
        try {
            return getUnreadCount()!!.toInt()
        } catch (e: Exception) {

        }

        return 0
    }

    @SerializedName("usr_ref_id")
    @Expose
    private var usrRefId: String? = null
    /**
     * Falls back to an empty string instead of "0", unlike the other id-style getters here.
     */
    fun getUsrRefId(): String? = if (Utils.isNullOrEmpty(usrRefId)) "" else usrRefId
    fun setUsrRefId(usrRefId: String) { this.usrRefId = usrRefId }

    @SerializedName("username") @Expose
    private var username: String? = null
    fun getUsername(): String? = username
    fun setUsername(username: String) { this.username = username }

    @SerializedName("vin_number") @Expose
    private var vinNumber: String? = null
    fun getVinNumber(): String? = vinNumber
    fun setVinNumber(vinNumber: String) { this.vinNumber = vinNumber }

    @SerializedName("active") @Expose
    private var active: String? = null
    fun getActive(): String? = active
    fun setActive(active: String) { this.active = active }

    @SerializedName("api_key")
    @Expose
    private var apiKey: String? = null
    fun getApiKey(): String? = apiKey
    fun setApiKey(apiKey: String) { this.apiKey = apiKey }

    @SerializedName("app_ver") @Expose  private var appVer: String? = null
    fun getAppVer(): String? = appVer
    fun setAppVer(appVer: String) { this.appVer = appVer }

    @SerializedName("os_ver") @Expose    private var osVer: String? = null
    fun getOsVer(): String? = osVer
    fun setOsVer(osVer: String) { this.osVer = osVer }

    /**
     * These snake_case properties forward to the getters and keep their defaults. For example,
     * D_lat is "0" when no latitude arrived, and D_rating is "0.0" when no rating arrived.
     */
    val api_key:String?
        get() = getApiKey()

    val D_name:String?
        get() = getdName()
    val D_fname:String?
        get() = getdFname()
    val D_lname:String?
        get() = getdLname()
    val D_lat:String?
        get() = getdLat()
    val D_lng:String?
        get() = getdLng()
    val D_degree:String?
        get() = getdDegree()
    val D_device_type:String?
        get() = getdDeviceType()
    val D_device_token:String?
        get() = getdDeviceToken()
    val D_rating:String?
        get() = getdRating()

    val D_rating_count:String?
        get() = getdRatingCount()

    val category_id:String?
        get() = getCategoryId()

    fun getDistance():Double{
        return dMiles?.toDoubleOrNull() ?: 0.0
    }

    /**
     * Returns true when the stored path is null, empty or exactly "null". The comparison is
     * case-sensitive, so "NULL" counts as present here even though getdCarImagePath treats it as
     * absent.
     */
    fun isCarFrontUploaded(): Boolean {
        return dCarImagePath==null || dCarImagePath==""||dCarImagePath=="null"
    }

    /**
     * Returns true when a usable profile image path is present, and false when it is null, empty
     * or "null". The getter has already mapped those cases to null, so the null check decides the
     * result.
     */
    fun isProfileImagePathEmpty():Boolean{
        return if (getdProfileImagePath()!=null&&!getdProfileImagePath().equals("null",true)&&!getdProfileImagePath().equals("",true)) {

            true
        }else false
    }

    /**
     * Only the exact value "1" counts as verified. Null, "0", "" or any other text give false.
     */
    fun isDocVerified():Boolean {
        return  dIsVerified?.equals("1",true)?:false
    }


    /**
     * Both coordinates start at 0.0 and stay there when parsing fails. For example, lat "12.5" and
     * lng "abc" give LatLng(12.5, 0.0). getdLat and getdLng never return null or empty, so the
     * isNullOrEmpty guards pass and the !! cannot fail. The LatLng constructor clamps latitude to
     * [-90, 90] and wraps longitude into [-180, 180).
     */
    fun getLastLocation(): LatLng {

        var lat=0.0
        var lng=0.0

        if (!Utils.isNullOrEmpty(getdLat())) {
            try {
                lat=getdLat()!!.toDouble()
            } catch ( e: Exception) {
            }
        }

        if (!Utils.isNullOrEmpty(getdLng())) {
            try {
                lng=getdLng()!!.toDouble()
            } catch ( e: Exception) {
            }
        }

        return LatLng(lat,lng)
    }

    /**
     * The profile counts as incomplete when either phone or email is missing; the presence of one
     * does not make up for the other.
     */
    fun isProfileIncomplete(): Boolean {
        return  Utils.isNullOrEmpty(getdPhone()) ||  Utils.isNullOrEmpty(getdEmail())
    }

    /**
     * True only when d_is_available is "1". A missing value becomes "0" through the getter and
     * gives false.
     */
    fun isDriverAvailable() = getdIsAvailable().equals("1", true)

}
