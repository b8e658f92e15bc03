/*
 * Maps a brand name to the drawable id of its logo, comparing the name after lowercasing so case
 * does not matter.
 */
package com.base.consult.utils;

import com.base.consult.R;

import org.jetbrains.annotations.NotNull;

public class BrandUtils {

    public static int getBrandImage(@NotNull String brandName)
    {
        String tempBrandName = brandName.toLowerCase();

        int returnId = R.drawable.img_brand_allo_rtl;

        if(tempBrandName.equals("base"))
        {
            returnId = R.drawable.img_brand_base;
        }
        else if(tempBrandName.equals("ay yildiz"))
        {
            returnId = R.drawable.img_brand_turk_telekom;
        }
        else if(tempBrandName.equals("jim"))
        {
            returnId = R.drawable.img_brand_jim;
        }
        else if(tempBrandName.equals("rtl") || tempBrandName.equals("contact mobile"))
        {
            // Two names share one logo: "rtl" and "contact mobile" both give this drawable.
            returnId = R.drawable.img_brand_allo_rtl;
        }
        else
        {
            // Unknown names yield -1 instead of a drawable id, so callers must check the result
            // before loading an image.
            returnId = -1;
        }
        return returnId;
    }
}
