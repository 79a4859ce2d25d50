/*
 * Weather answers of the stand-in back end (see BackendServer), for running and testing the app's
 * weather widgets here. Builds a WeatherInfo-shaped object from a seed city and the current time:
 * dates, weekdays, the current temperature and the next 24 hourly slots are computed, not stored.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Weather {
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    private Weather() {
    }

    /** Temperature over a day: lowest at 05:00, highest at 17:00. */
    private static long curve(double hour, int low, int high) {
        return Math.round(low + (high - low) * (1 - Math.cos(2 * Math.PI * (hour - 5) / 24)) / 2);
    }

    private static boolean isDay(LocalTime t, JsonObject city) {
        LocalTime rise = LocalTime.parse(Api.str(city, "sunrise"));
        LocalTime set = LocalTime.parse(Api.str(city, "sunset"));
        return !t.isBefore(rise) && t.isBefore(set);
    }

    static Map<String, Object> build(JsonObject city, LocalDateTime now) {
        JsonArray days = Api.arr(city, "days");
        if (days.size() == 0) throw new Api.Fail(500, "seed city has no days: " + Api.str(city, "citycode"));
        LocalDate today = now.toLocalDate();
        JsonObject d0 = days.get(0).getAsJsonObject();
        boolean dayNow = isDay(now.toLocalTime(), city);

        List<Object> daily = new ArrayList<>();
        for (int i = 0; i < days.size(); i++) {
            JsonObject d = days.get(i).getAsJsonObject();
            LocalDate date = today.plusDays(i);
            daily.add(Api.m("date", date.toString(), "week", WEEK[date.getDayOfWeek().getValue() - 1],
                    "sunrise", Api.str(city, "sunrise"), "sunset", Api.str(city, "sunset"),
                    "day", Api.m("weather", Api.str(d, "dayWeather"), "temphigh", Api.str(d, "temphigh"), "img", Api.str(d, "dayImg")),
                    "night", Api.m("weather", Api.str(d, "nightWeather"), "templow", Api.str(d, "templow"), "img", Api.str(d, "nightImg"))));
        }

        List<Object> hourly = new ArrayList<>();
        LocalDateTime hour = now.truncatedTo(ChronoUnit.HOURS);
        for (int k = 1; k <= 24; k++) {
            LocalDateTime t = hour.plusHours(k);
            int idx = (int) Math.min(days.size() - 1, ChronoUnit.DAYS.between(today, t.toLocalDate()));
            JsonObject d = days.get(idx).getAsJsonObject();
            boolean day = isDay(t.toLocalTime(), city);
            hourly.add(Api.m("time", String.format("%02d:00", t.getHour()),
                    "weather", Api.str(d, day ? "dayWeather" : "nightWeather"),
                    "temp", String.valueOf(curve(t.getHour(), Api.num(d, "templow", 0), Api.num(d, "temphigh", 0))),
                    "img", Api.str(d, day ? "dayImg" : "nightImg")));
        }

        double h = now.getHour() + now.getMinute() / 60.0;
        return Api.m("city", Api.str(city, "city"), "cityid", Api.num(city, "cityid", 0), "citycode", Api.str(city, "citycode"),
                "date", today.toString(), "week", WEEK[today.getDayOfWeek().getValue() - 1],
                "weather", Api.str(d0, dayNow ? "dayWeather" : "nightWeather"), "img", Api.str(d0, dayNow ? "dayImg" : "nightImg"),
                "temp", String.valueOf(curve(h, Api.num(d0, "templow", 0), Api.num(d0, "temphigh", 0))),
                "temphigh", Api.str(d0, "temphigh"), "templow", Api.str(d0, "templow"),
                "updatetime", now.withNano(0).format(Api.TIME),
                "aqi", city.has("aqi") ? city.get("aqi") : Api.m("quality", ""), "daily", daily, "hourly", hourly);
    }
}
