package com.hotel.tourway.utils;

import android.media.ExifInterface;
import android.util.Log;

import com.hotel.tourway.models.GpsInfo;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class ExifUtil {
    /**
     * Convert a coordinate to the GPS EXIF degree/minute/second format
     * @param coordinate coordinate value
     * @return EXIF format value, e.g. "12/1,34/1,56/1"
     */
    public static String toExifCoordinate(double coordinate) {
        // Degrees are truncated toward zero and made non-negative, like minutes and seconds below;
        // the sign is carried by the N/S or E/W ref instead.
        String degree = String.valueOf(Math.abs((int)coordinate));
        // Java's % on doubles keeps the sign of the dividend, so -12.5 % 1 is -0.5. That is why
        // absolute values are taken below.
        double f = coordinate % 1;
        double minute = f * 60;
        f = minute % 1;
        String r = String.valueOf((int)minute < 0 ? -(int)minute : (int)minute);
        double second = f * 60;
        r += ("/1,"  + String.valueOf((int)second < 0 ?-(int)second : (int)second));
        r += "/1";
        // For example, 12.5 gives "12/1,30/1,0/1" and -12.5 gives "12/1,30/1,0/1". Fractions of a
        // second are dropped, not rounded.
        r = degree + "/1," + r;


        return r;
    }

    /**
     * parse a value as Degree, Minute, Second format on GPS EXIF
     * @param s degree,minute,second format value
     * @return double value
     */
    public static Double parseExifCoordinate(String s) {
        Double degree = 0.0;
        Double minute = 0.0;
        Double second = 0.0;
        Double result = 0.0;

        if (StringUtils.isEmpty(s))
            return result;


        // Turns "12/1,34/1,5600/100" into "12-34-5600-100": 12 degrees, 34 minutes and 5600/100 =
        // 56 seconds. Degrees and minutes must have denominator 1; only the seconds may have
        // another. Non-numeric parts throw NumberFormatException, which is not caught here.
        s = s.replaceAll("/1,", "-").replaceAll("/", "-");
        String[] values = s.split("-");
        if (values == null || values.length < 0)
            return result;

        if (values.length > 0)
            degree = Double.valueOf(values[0]);
        if (values.length > 1)
            minute = Double.valueOf(values[1]);
        if (values.length > 2)
            second = Double.valueOf(values[2]);
        if (values.length > 3)
            second = second / Double.valueOf(values[3]);

        // For the example above this is 12 + 34/60 + 56/3600 ≈ 12.5822.
        result = degree + (minute / 60) + (second / 60 / 60);
        toExifCoordinate(result);

        return result;
    }

    /**
     * Writes GPS coordinates and the date/time into the EXIF data of the image, if it has no GPS data yet.
     * The N/S and E/W refs are chosen from the sign of the values.
     */
    public static void writeGpsExif(String path, double latitude, double longitude, String dateTime) {
        File exifFile = new File(path);
        if (!exifFile.exists())
            return;

        try {
            ExifInterface intf = new ExifInterface(path);
            String latStr = intf.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String lonStr = intf.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String dateStr = intf.getAttribute(ExifInterface.TAG_DATETIME);
            // Existing GPS data is never overwritten: if either coordinate is present, the file is
            // left unchanged.
            if (latStr != null || lonStr != null)
                return;

            intf.setAttribute(ExifInterface.TAG_GPS_LATITUDE, ExifUtil.toExifCoordinate(latitude));
            // The refs come from the sign, so exactly 0 is written as S, or as W below.
            intf.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, latitude > 0 ? "N" : "S");
            intf.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, ExifUtil.toExifCoordinate(longitude));
            intf.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, longitude > 0 ? "E" : "W");
            // With no DateTime tag, the current time is written in the EXIF layout yyyy:MM:dd
            // HH:mm:ss. An existing tag is replaced by dateTime.
            if (dateStr == null)
                intf.setAttribute(ExifInterface.TAG_DATETIME, DateUtil.dateFormat(new Date(), "yyyy:MM:dd HH:mm:ss"));
            if (dateStr != null)
                intf.setAttribute(ExifInterface.TAG_DATETIME, dateTime);

            // Nothing reaches the file before this call. Any exception ends the method without a
            // report.
            intf.saveAttributes();
        }
        catch (Exception e) {

        }
    }

    /**
     * Read the EXIF information especially on GPS data and DateTime information
     * @param path file path
     */
    public static GpsInfo readExifInfo(String path) {
        GpsInfo exifInfo = new GpsInfo();

        try {
            ExifInterface intf = new ExifInterface(path);
            String latStr = intf.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String lonStr = intf.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String dateStr = intf.getAttribute(ExifInterface.TAG_DATETIME);

            Log.e("DEBUG", "Orientation:" + intf.getAttribute("Orientation"));
            Log.e("DEBUG", "DateTime:" + intf.getAttribute("DateTime"));
            Log.e("DEBUG", "Make:" + intf.getAttribute("Make"));
            Log.e("DEBUG", "Model:" + intf.getAttribute("Model"));
            Log.e("DEBUG", "Flash:" + intf.getAttribute("Flash"));
            Log.e("DEBUG", "ImageWidth:" + intf.getAttribute("ImageWidth"));
            Log.e("DEBUG", "ImageLength:" + intf.getAttribute("ImageLength"));
            Log.e("DEBUG", "GPSLatitude:" + intf.getAttribute("GPSLatitude"));
            Log.e("DEBUG", "GPSLongitude:" + intf.getAttribute("GPSLongitude"));
            Log.e("DEBUG", "GPSLatitudeRef:" + intf.getAttribute("GPSLatitudeRef"));
            Log.e("DEBUG", "GPSLongitudeRef:" + intf.getAttribute("GPSLongitudeRef"));
            Log.e("DEBUG", "ExposureTime:" + intf.getAttribute("ExposureTime"));
            Log.e("DEBUG", "FNumber:" + intf.getAttribute("FNumber"));
            Log.e("DEBUG", "ISOSpeedRatings:" + intf.getAttribute("ISOSpeedRatings"));
            Log.e("DEBUG", "DateTimeDigitized:" + intf.getAttribute("DateTimeDigitized"));
            Log.e("DEBUG", "SubSecTime:" + intf.getAttribute("SubSecTime"));
            Log.e("DEBUG", "SubSecTimeOriginal:" + intf.getAttribute("SubSecTimeOriginal"));
            Log.e("DEBUG", "SubSecTimeDigitized:" + intf.getAttribute("SubSecTimeDigitized"));
            Log.e("DEBUG", "GPSAltitudeRef:" + intf.getAttribute("GPSAltitudeRef"));
            Log.e("DEBUG", "GPSAltitude:" + intf.getAttribute("GPSAltitude"));
            Log.e("DEBUG", "GPSTimeStamp:" + intf.getAttribute("GPSTimeStamp"));
            Log.e("DEBUG", "GPSDateStamp:" + intf.getAttribute("GPSDateStamp"));
            Log.e("DEBUG", "WhiteBalance:" + intf.getAttribute("WhiteBalance"));
            Log.e("DEBUG", "FocalLength:" + intf.getAttribute("FocalLength"));
            Log.e("DEBUG", "GPSProcessingMethod:" + intf.getAttribute("GPSProcessingMethod"));

            // The fields hold the raw EXIF strings, unparsed. A missing tag or an IOException
            // while reading leaves a field unset.
            exifInfo.setLatitude(latStr);
            exifInfo.setLongitude(lonStr);
            exifInfo.setDateTime(dateStr);
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        return exifInfo;
    }
}
