/*
 * Lists the custom fonts the app can apply, each pairing a theme style resource with a font file
 * name. When Gson reads or writes a constant, it uses the SerializedName string. A font therefore
 * has to arrive as that exact string, spaces and case included. A string that matches no constant
 * gives null rather than DEFAULT.
 */
package co.belvirex.app.utils.enums

import co.belvirex.app.R
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Each constant sets styleRes and fileName itself; neither value is derived from the other or from
 * the constant's name.
 */
enum class CustomFontType(val styleRes: Int, val fileName: String) {
    @SerializedName("GothamNarrow-Bold") @Expose
    GOTHAM_NARROW_BOLD(R.style.ChubbiesFontFamilyTheme, "gotham_narrow_bold"),

    @SerializedName("Montserrat-Regular") @Expose
    MONTSERRAT(R.style.MontSerratFontFamilyTheme, "montserrat_regular"),

    @SerializedName("Montserrat-Medium") @Expose
    MONTSERRAT_MEDIUM(R.style.MontSerratMediumFontFamilyTheme, "montserrat_medium"),

    @SerializedName("Montserrat-SemiBold") @Expose
    MONTSERRAT_SEMIBOLD(R.style.MontSerratSemiBoldFontFamilyTheme, "montserrat_semibold"),

    @SerializedName("EuclidFlex") @Expose
    EUCLID_FLEX_REGULAR(R.style.EuclidFlexRegularFontFamilyTheme, "euclid_flex_regular"),

    @SerializedName("Inconsolata") @Expose
    INCONSOLATA(R.style.InconsolataFontFamilyTheme, "inconsolata"),

    @SerializedName("HelveticaNeue") @Expose
    HELVETICA_NEUE(R.style.HelveticaNeueRegularFontFamilyTheme, "helvetica_neue"),

    @SerializedName("SofiaPro-Regular") @Expose
    SOFIA_PRO_REGULAR(R.style.SofiaProRegularFontFamilyTheme, "sofia_pro_regular"),

    @SerializedName("ProximaNova-Semibold") @Expose
    PROXIMA_NOVA_SEMIBOLD(R.style.ProximaNovaSemiboldFontFamilyTheme, "proxima_nova_semibold"),

    /**
     * The JSON name contains a space and must match exactly, so "RecklessNeue" would not map to
     * this constant.
     */
    @SerializedName("Reckless Neue") @Expose
    RECKLESS_NEUE_LIGHT(R.style.RecklessNeueLightFontFamilyTheme, "reckless_neue_light"),

    @SerializedName("Georgia") @Expose
    GEORGIA_PRO_LIGHT(R.style.GeorgiaProFontFamilyTheme, "georgia_pro_light"),

    @SerializedName("BrandonMedium") @Expose
    BRANDON_MEDIUM(R.style.BrandonMediumFontFamilyTheme, "brandon_medium"),

    @SerializedName("OpenSans-Regular") @Expose
    OPEN_SANS_REGULAR(R.style.OpenSansRegularFontFamilyTheme, "open_sans_regular"),

    @SerializedName("Visby-Medium") @Expose
    VISBY_MEDIUM(R.style.VisbyMediumFontFamilyTheme, "visby_medium"),

    @SerializedName("GothamSSm-Medium") @Expose
    GOTHAM_MEDIUM(R.style.GothamMediumFontFamilyTheme, "gotham_medium"),

    @SerializedName("Brown-Regular") @Expose
    BROWN_REGULAR(R.style.BrownRegularFontFamilyTheme, "brown_regular"),

    /**
     * Serialized as "Brown LL", with a space, and backed by the brown_light file and the light
     * style, unlike BROWN_REGULAR above.
     */
    @SerializedName("Brown LL") @Expose
    BROWN_LL(R.style.BrownLightFontFamilyTheme, "brown_light"),

    @SerializedName("CamptonMedium") @Expose
    CAMPTON_MEDIUM(R.style.CamptonMediumFontFamilyTheme, "campton_medium"),

    @SerializedName("Karla-Regular") @Expose
    KARLA_REGULAR(R.style.KarlaRegularFontFamilyTheme, "karla_regular"),

    @SerializedName("TimesNewRomanMTStd-Cond") @Expose
    TIMES_NEW_ROMAN_MT_STD_COND(R.style.TimesNewRomanMTStdCondFontFamilyTheme, "times_new_roman_mt_std_cond"),

    @SerializedName("Remington") @Expose
    REMINGTON(R.style.RemingtonFontFamilyTheme, "remington"),

    /**
     * The style and file names here are spelled differently from the constant, so search by those
     * exact names when renaming.
     */
    @SerializedName("Larken-Medium") @Expose
    LARKEN_MEDIUM(R.style.LarkinMediumFontFamilyTheme, "ellen_luff_larken_medium"),

    @SerializedName("FuturaMaxiStd") @Expose
    FUTURA_MAXI_STD(R.style.FuturaMaxiStdFontFamilyTheme, "futura_maxi_std"),

    @SerializedName("Chivo") @Expose
    CHIVO(R.style.ChivoFontFamilyTheme, "chivo_regular"),

    @SerializedName("Surt-Regular") @Expose
    SURT_REGULAR(R.style.SurtRegularFontFamilyTheme, "surt_regular"),

    /**
     * Named "Default" in JSON and backed by the oswald_regular file; a null from an unknown name
     * has to be mapped to it separately.
     */
    @SerializedName("Default") @Expose
    DEFAULT(R.style.DefaultFontFamilyTheme, "oswald_regular")


}
