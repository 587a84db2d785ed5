/*
 * Builds every backend endpoint URL from a host read once from the ghlt.api.host system property
 * when the class loads. The scheme is fixed at the same moment: a loopback host, with or without a
 * port, gets http and any other host gets https. getBaseUrl gives the site root, and each endpoint
 * getter appends a fixed path to the /api/ base. Changing the host therefore only needs the
 * property set before the class is first used.
 */
package com.briterix.lcs.ghlt.http;

public class ApiUrls {
    /**
     * Read once during class initialisation, so setting the property later does not change the
     * URLs built.
     */
    private static String host = System.getProperty("ghlt.api.host", "backend.example");
    // Only a server on this machine, such as the stand-in, is reached over plain HTTP.
    private static String scheme = host.matches("(127\\.0\\.0\\.1|localhost)(:\\d+)?") ? "http://" : "https://";

    public static String getBaseUrl() {
        return scheme + ApiUrls.host + "/";
    }

    private static String getApiBase() {
        return scheme + ApiUrls.host + "/api/";
    }

    public static String getUploadImagesUrl() {
        return getApiBase() + "upload-images";
    }

    public static String getValidateSmsCodeUrl() {
        return getApiBase() + "validate-sms-code";
    }

    public static String getDetailsUrl() {
        return getApiBase() + "get-details";
    }

    public static String getPlotListUrl() {
        return getApiBase() + "plot-list";
    }

    public static String getDeletePlotUrl() {
        return getApiBase() + "delete-plot";
    }

    public static String getAddPlotUrl() {
        return getApiBase() + "add-plot";
    }

    public static String getLoginUrl() {
        return getApiBase() + "login";
    }

    public static String getSmsCodeUrl() {
        return getApiBase() + "sms-code";
    }

    public static String getRegisterUrl() {
        return getApiBase() + "register";
    }

    public static String getResetPasswordUrl() {
        return getApiBase() + "user-reset-password";
    }

    public static String getArticleTypesUrl() {
        return getApiBase() + "article-types";
    }

    public static String getArticlesUrl() {
        return getApiBase() + "articles";
    }

    public static String getRecommendedArticlesUrl() {
        return getApiBase() + "articles-recommended";
    }

    public static String getArticleCategoriesUrl() {
        return getApiBase() + "article-categories";
    }


    public static String getMyVarietiesUrl() {
        return getApiBase() + "my-varieties";
    }

    /**
     * Unlike most endpoints this path ends in a slash, as does getCompanyProjectsUrl, so anything
     * a caller appends lands directly after it.
     */
    public static String getProjectsUrl() {
        return getApiBase() + "projects/";
    }

    public static String getCompanyProjectsUrl() {
        return getApiBase() + "company-projects/";
    }

    public static String getCompanyProjectUrl() {
        return getApiBase() + "company-project";
    }

    public static String getProjectCyclesUrl() {
        return getApiBase() + "project-cycles";
    }

    public static String getWorkScheduleJobsUrl() {
        return getApiBase() + "work-schedule-jobs";
    }

    public static String getWorkScheduleJobLogsUrl() {
        return getApiBase() + "work-schedule-job-logs";
    }

    public static String getWorkScheduleGoodsLogsUrl() {
        return getApiBase() + "work-schedule-goods-logs";
    }

    public static String getProjectCategoriesUrl() {
        return getApiBase() + "project-categories";
    }

    public static String getProjectSpeciesUrl() {
        return getApiBase() + "project-species";
    }

    public static String getProjectVarietiesUrl() {
        return getApiBase() + "project-varieties";
    }

    public static String getUserUpdateUrl() {
        return getApiBase() + "user-update";
    }

    public static String getDepartmentsUrl() {
        return getApiBase() + "departments";
    }

    public static String getDepartmentStaffUrl() {
        return getApiBase() + "department-staff";
    }

    public static String getSuggestionsUrl() {
        return getApiBase() + "suggestions";
    }
}
