/*
 * Maps positions to country-flag drawable resource ids through one public static array with no
 * methods. Every caller reads CountriesFlag.FLAGS[i] directly, so the index is the only key.
 * Entries run roughly alphabetically by the name in each drawable, from flag_afghanistan at index
 * 0 and flag_aland_islands at index 1. Because meaning rests on position alone, any list meant to
 * line up with this array must keep the same order and length.
 */
package com.dradaza.routemaps.gps.directionfinder.free.utils;

import com.dradaza.routemaps.gps.directionfinder.free.R;

/**
 * Holds no instance state and declares no constructor, so the class works only as a namespace for
 * the FLAGS table; an instance gives nothing beyond the static field.
 */
public class CountriesFlag {
    /**
     * Each element is an int resource id from the generated R.drawable class, not an image, so
     * pass it to any Android API that takes a drawable resource id. Valid indices run from 0 to
     * FLAGS.length - 1, and reading past that throws ArrayIndexOutOfBoundsException. Inserting or
     * removing an entry shifts every later index by one: for example, adding a flag before
     * flag_albania moves Albania from index 2 to 3 for all callers. The final modifier fixes only
     * the reference. Since the array is public, any code can overwrite an element, and every
     * reader in the process sees that change.
     */
    public static final int[] FLAGS = new int[]{R.drawable.flag_afghanistan, R.drawable.flag_aland_islands,
            R.drawable.flag_albania, R.drawable.flag_algeria, R.drawable.flag_american_samoa, R.drawable.flag_andorra,
            R.drawable.flag_angola, R.drawable.flag_anguilla, R.drawable.flag_antarctica,
            R.drawable.flag_antigua_and_barbuda, R.drawable.flag_argentina, R.drawable.flag_armenia,
            R.drawable.flag_aruba, R.drawable.flag_australia, R.drawable.flag_austria, R.drawable.flag_azerbaijan,
            R.drawable.flag_bahamas, R.drawable.flag_bahrain, R.drawable.flag_bangladesh, R.drawable.flag_barbados,
            R.drawable.flag_belarus, R.drawable.flag_belgium, R.drawable.flag_belize, R.drawable.flag_benin,
            R.drawable.flag_bermuda, R.drawable.flag_bhutan, R.drawable.flag_bolivia,
            R.drawable.flag_bosnia_and_herzegovina, R.drawable.flag_botswana, R.drawable.flag_brazil,
            R.drawable.flag_british_indian_ocean_territory, R.drawable.flag_brunei_darussalam, R.drawable.flag_bulgaria,
            R.drawable.flag_burkina_faso, R.drawable.flag_burundi, R.drawable.flag_cambodia, R.drawable.flag_cameroon,
            R.drawable.flag_canada, R.drawable.flag_cape_verde, R.drawable.flag_cayman_islands,
            R.drawable.flag_central_african_republic, R.drawable.flag_chad, R.drawable.flag_chile,
            R.drawable.flag_china, R.drawable.flag_christmas_island, R.drawable.flag_cocos_keeling_islands,
            R.drawable.flag_colombia, R.drawable.flag_comoros, R.drawable.flag_congo,
            R.drawable.flag_congo_the_democratic_republic_of_the, R.drawable.flag_cook_islands,
            R.drawable.flag_costa_rica, R.drawable.flag_cote_d_ivoire, R.drawable.flag_croatia, R.drawable.flag_cuba,
            R.drawable.flag_cyprus, R.drawable.flag_czech_republic, R.drawable.flag_denmark, R.drawable.flag_djibouti,
            R.drawable.flag_dominica, R.drawable.flag_dominican_republic, R.drawable.flag_ecuador,
            R.drawable.flag_egypt, R.drawable.flag_el_salvador, R.drawable.flag_equatorial_guinea,
            R.drawable.flag_eritrea, R.drawable.flag_estonia, R.drawable.flag_ethiopia,
            R.drawable.flag_falkland_islands_malvinas, R.drawable.flag_faroe_islands, R.drawable.flag_fiji,
            R.drawable.flag_finland, R.drawable.flag_france, R.drawable.flag_french_guiana,
            R.drawable.flag_french_polynesia, R.drawable.flag_gabon, R.drawable.flag_gambia, R.drawable.flag_georgia,
            R.drawable.flag_germany, R.drawable.flag_ghana, R.drawable.flag_gibraltar, R.drawable.flag_greece,
            R.drawable.flag_greenland, R.drawable.flag_grenada, R.drawable.flag_guadeloupe, R.drawable.flag_guam,
            R.drawable.flag_guatemala, R.drawable.flag_guernsey, R.drawable.flag_guinea, R.drawable.flag_guinea_bissau,
            R.drawable.flag_guyana, R.drawable.flag_haiti, R.drawable.flag_holy_see_vatican_city_state,
            R.drawable.flag_honduras, R.drawable.flag_hong_kong, R.drawable.flag_hungary, R.drawable.flag_iceland,
            R.drawable.flag_india, R.drawable.flag_indonesia, R.drawable.flag_iran, R.drawable.flag_iraq,
            R.drawable.flag_ireland, R.drawable.flag_isle_of_man, R.drawable.flag_israel, R.drawable.flag_italy,
            R.drawable.flag_jamaica, R.drawable.flag_japan, R.drawable.flag_jersey, R.drawable.flag_jordan,
            R.drawable.flag_kazakhstan, R.drawable.flag_kenya, R.drawable.flag_kiribati, R.drawable.flag_korea_north,
            R.drawable.flag_korea_south, R.drawable.flag_kuwait, R.drawable.flag_kyrgyzstan, R.drawable.flag_laos,
            R.drawable.flag_latvia, R.drawable.flag_lebanon, R.drawable.flag_lesotho, R.drawable.flag_liberia,
            R.drawable.flag_libya, R.drawable.flag_liechtenstein, R.drawable.flag_lithuania, R.drawable.flag_luxembourg,
            R.drawable.flag_macao, R.drawable.flag_macedonia, R.drawable.flag_madagascar, R.drawable.flag_malawi,
            R.drawable.flag_malaysia, R.drawable.flag_maldives, R.drawable.flag_mali, R.drawable.flag_malta,
            R.drawable.flag_marshall_islands, R.drawable.flag_martinique, R.drawable.flag_mauritania,
            R.drawable.flag_mauritius, R.drawable.flag_malta, R.drawable.flag_mexico, R.drawable.flag_myanmar,
            R.drawable.flag_moldova, R.drawable.flag_monaco, R.drawable.flag_mongolia, R.drawable.flag_montenegro,
            R.drawable.flag_montserrat, R.drawable.flag_morocco, R.drawable.flag_mozambique, R.drawable.flag_myanmar,
            R.drawable.flag_namibia, R.drawable.flag_nauru, R.drawable.flag_nepal, R.drawable.flag_netherlands,
            R.drawable.flag_netherlands_antilles, R.drawable.flag_new_caledonia, R.drawable.flag_new_zealand,
            R.drawable.flag_nicaragua, R.drawable.flag_niger, R.drawable.flag_nigeria, R.drawable.flag_niue,
            R.drawable.flag_norfolk_island, R.drawable.flag_northern_mariana_islands, R.drawable.flag_norway,
            R.drawable.flag_oman, R.drawable.flag_pakistan, R.drawable.flag_palau, R.drawable.flag_palestine,
            R.drawable.flag_panama, R.drawable.flag_papua_new_guinea, R.drawable.flag_paraguay, R.drawable.flag_peru,
            R.drawable.flag_philippines, R.drawable.flag_pitcairn, R.drawable.flag_poland, R.drawable.flag_portugal,
            R.drawable.flag_puerto_rico, R.drawable.flag_qatar, R.drawable.flag_reunion, R.drawable.flag_romania,
            R.drawable.flag_russia, R.drawable.flag_rwanda, R.drawable.flag_saint_barthelemy,
            R.drawable.flag_saint_helena, R.drawable.flag_saint_kitts_and_nevis, R.drawable.flag_saint_lucia,
            R.drawable.flag_saint_martin, R.drawable.flag_saint_pierre_and_miquelon,
            R.drawable.flag_saint_vincent_and_the_grenadines, R.drawable.flag_samoa, R.drawable.flag_san_marino,
            R.drawable.flag_sao_tome_and_principe, R.drawable.flag_saudi_arabia, R.drawable.flag_senegal,
            R.drawable.flag_serbia, R.drawable.flag_seychelles, R.drawable.flag_sierra_leone, R.drawable.flag_singapore,
            R.drawable.flag_slovakia, R.drawable.flag_slovenia, R.drawable.flag_solomon_islands,
            R.drawable.flag_somalia, R.drawable.flag_south_africa,
            R.drawable.flag_south_georgia_and_the_south_sandwich_islands, R.drawable.flag_south_sudan,
            R.drawable.flag_spain, R.drawable.flag_sri_lanka, R.drawable.flag_sudan, R.drawable.flag_suriname,
            R.drawable.flag_svalbard_and_jan_mayen, R.drawable.flag_swaziland, R.drawable.flag_sweden,
            R.drawable.flag_switzerland, R.drawable.flag_syria, R.drawable.flag_taiwan, R.drawable.flag_tajikistan,
            R.drawable.flag_tanzania, R.drawable.flag_thailand, R.drawable.flag_timor_leste, R.drawable.flag_togo,
            R.drawable.flag_tokelau, R.drawable.flag_tonga, R.drawable.flag_trinidad_and_tobago,
            R.drawable.flag_tunisia, R.drawable.flag_turkey, R.drawable.flag_turkmenistan,
            R.drawable.flag_turks_and_caicos_islands, R.drawable.flag_tuvalu, R.drawable.flag_uganda,
            R.drawable.flag_ukraine, R.drawable.flag_united_arab_emirates, R.drawable.flag_united_kingdom,
            R.drawable.flag_united_states, R.drawable.flag_uruguay, R.drawable.flag_uzbekistan, R.drawable.flag_vanuatu,
            R.drawable.flag_venezuela, R.drawable.flag_vietnam, R.drawable.flag_virgin_islands_british,
            R.drawable.flag_virgin_islands_u_s, R.drawable.flag_wallis_and_futuna, R.drawable.flag_yemen,
            R.drawable.flag_zambia, R.drawable.flag_zimbabwe
    };
}
