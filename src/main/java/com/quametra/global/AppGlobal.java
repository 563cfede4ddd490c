/*
 * Gives one shared AppGlobal, created when the class loads, from which the module screens get
 * their managers. Each lazy getter and release are synchronized on that instance, so callers on
 * different threads get the same object until release runs. After release, the next call builds a
 * fresh object, while callers that still hold the old reference keep it. The ModuleConfig is made
 * together with the instance and never replaced.
 */
package com.quametra.global;

import com.quametra.module.account.UserAccount;
import com.quametra.module.fav.FavoriteManager;
import com.quametra.module.home_new.DreamSchoolManager;
import com.quametra.module.home_v2.CareerRepository;
import com.quametra.module.home_v3.application.AnalysisRepository;
import com.quametra.module.home_v3.application.ApplicationRepository;
import com.quametra.module.home_v3.volunteer.VolunteerMajorLoader;
import com.quametra.module.home_v4.employment.EmploymentRepository;
import com.quametra.module.home_v4.rankinglist.RankDataSource;
import com.quametra.module.home_v5.EmploySituationPresenter;
import com.quametra.module.home_v6.accecesch.data.AccessSchDataManager;
import com.quametra.module.home_v6.accecesch.manager.AccessDataManager;
import com.quametra.module.information.InformationManager;
import com.quametra.module.pay.VipManager;
import com.quametra.module.school.base.SchoolDataSource;
import com.quametra.module.school.base.SchoolManager;
import com.quametra.module.search.SearchConfig;
import com.quametra.module.search.SearchLoader;
import com.quametra.module.zyb.ZybDataManager;

/**
 * The app-wide managers of the module screens, each made on first use. The session and the
 * membership live as long as the process; the area managers are dropped by release() when the
 * last screen closes and made again when next asked for.
 */
public class AppGlobal {
    /**
     * Created eagerly at class load, so getInstance needs no lock and always returns this same
     * object.
     */
    private static final AppGlobal instance = new AppGlobal();

    /**
     * Set only by getUserAccount; release leaves it alone and no method here sets it back to null,
     * so it is built at most once per process.
     */
    private UserAccount userAccount;
    /**
     * Like userAccount, created on the first getVipManager call and left untouched by release.
     */
    private VipManager vipManager;
    private final ModuleConfig config = new ModuleConfig();

    /**
     * Each field from here down is null until its getter first runs, and release sets it back to
     * null.
     */
    private ApplicationRepository applicationRepository;
    private AnalysisRepository analysisRepository;
    private ZybDataManager zybManager;
    private VolunteerMajorLoader volunteerMajorLoader;
    private SearchLoader searchLoader;
    private EmploymentRepository employmentRepository;
    private RankDataSource rankDataSource;
    private EmploySituationPresenter employSituationPresenter;
    private AccessDataManager accessDataManager;
    private AccessSchDataManager accessSchDataManager;
    private SchoolDataSource schoolDataSource;
    private SchoolManager schoolManager;
    private FavoriteManager favoriteManager;
    private InformationManager informationManager;
    private CareerRepository careerRepository;
    private SearchConfig searchConfig;
    private DreamSchoolManager dreamSchoolManager;

    public static AppGlobal getInstance() {
        return instance;
    }

    public synchronized UserAccount getUserAccount() {
        if (userAccount == null) {
            // Constructing a UserAccount reads the current login state and registers it on
            // EventBus's default bus.
            userAccount = new UserAccount();
        }
        return userAccount;
    }

    public synchronized VipManager getVipManager() {
        if (vipManager == null) {
            vipManager = new VipManager();
        }
        return vipManager;
    }

    /**
     * Not synchronized, because the field is final and assigned once with the instance; its ratios
     * are read from resources on every call.
     */
    public ModuleConfig getConfig() {
        return config;
    }

    /** Drops the area managers; the session and the membership stay. */
    public synchronized void release() {
        // Only drops the references; nothing is shut down, and a screen still holding one keeps
        // its own object, separate from the one the next getter builds.
        applicationRepository = null;
        analysisRepository = null;
        zybManager = null;
        volunteerMajorLoader = null;
        searchLoader = null;
        employmentRepository = null;
        rankDataSource = null;
        employSituationPresenter = null;
        accessDataManager = null;
        accessSchDataManager = null;
        schoolDataSource = null;
        schoolManager = null;
        favoriteManager = null;
        informationManager = null;
        careerRepository = null;
        searchConfig = null;
        dreamSchoolManager = null;
    }

    // ---- application forms (module/home_v3, module/zyb)

    public synchronized ApplicationRepository getApplicationRepository() {
        // The null check and the creation both run under the instance lock, so two threads calling
        // at once get one object; every getter below follows this same pattern.
        if (applicationRepository == null) {
            applicationRepository = new ApplicationRepository();
        }
        return applicationRepository;
    }

    public synchronized AnalysisRepository getAnalysisRepository() {
        if (analysisRepository == null) {
            analysisRepository = new AnalysisRepository();
        }
        return analysisRepository;
    }

    public synchronized ZybDataManager getZybManager() {
        // After release, zybManager is null again, so this builds a new ZybDataManager; a
        // reference taken before release still points at the old one.
        if (zybManager == null) {
            zybManager = new ZybDataManager();
        }
        return zybManager;
    }

    public synchronized VolunteerMajorLoader getVolunteerMajorLoader() {
        if (volunteerMajorLoader == null) {
            volunteerMajorLoader = new VolunteerMajorLoader();
        }
        return volunteerMajorLoader;
    }

    public synchronized SearchLoader getSearchLoader() {
        if (searchLoader == null) {
            searchLoader = new SearchLoader();
        }
        return searchLoader;
    }

    // ---- employment, rankings and recommendation (module/home_v4, home_v5, home_v6)

    public synchronized EmploymentRepository getEmploymentRepository() {
        if (employmentRepository == null) {
            employmentRepository = new EmploymentRepository();
        }
        return employmentRepository;
    }

    /**
     * Each manager is built on its own and only when asked for; getting one never creates or drops
     * another.
     */
    public synchronized RankDataSource getRankDataSource() {
        if (rankDataSource == null) {
            rankDataSource = new RankDataSource();
        }
        return rankDataSource;
    }

    public synchronized EmploySituationPresenter getEmploySituationPresenter() {
        if (employSituationPresenter == null) {
            employSituationPresenter = new EmploySituationPresenter();
        }
        return employSituationPresenter;
    }

    public synchronized AccessDataManager getAccessDataManager() {
        if (accessDataManager == null) {
            accessDataManager = new AccessDataManager();
        }
        return accessDataManager;
    }

    public synchronized AccessSchDataManager getAccessSchDataManager() {
        if (accessSchDataManager == null) {
            accessSchDataManager = new AccessSchDataManager();
        }
        return accessSchDataManager;
    }

    // ---- schools (module/school)

    public synchronized SchoolDataSource getSchoolDataSource() {
        if (schoolDataSource == null) {
            schoolDataSource = new SchoolDataSource();
        }
        return schoolDataSource;
    }

    public synchronized SchoolManager getSchoolManager() {
        // SchoolManager and SchoolDataSource are separate fields, so release drops both and each
        // getter rebuilds only its own.
        if (schoolManager == null) {
            schoolManager = new SchoolManager();
        }
        return schoolManager;
    }

    public synchronized FavoriteManager getFavoriteManager() {
        if (favoriteManager == null) {
            favoriteManager = new FavoriteManager();
        }
        return favoriteManager;
    }

    // ---- other screens (information, career, search, dream school)

    public synchronized InformationManager getInformationManager() {
        if (informationManager == null) {
            informationManager = new InformationManager();
        }
        return informationManager;
    }

    public synchronized CareerRepository getCareerRepository() {
        if (careerRepository == null) {
            careerRepository = new CareerRepository();
        }
        return careerRepository;
    }

    public synchronized SearchConfig getSearchConfig() {
        // A SearchConfig built after release starts over as a new object, separate from the
        // SearchLoader field.
        if (searchConfig == null) {
            searchConfig = new SearchConfig();
        }
        return searchConfig;
    }

    public synchronized DreamSchoolManager getDreamSchoolManager() {
        if (dreamSchoolManager == null) {
            dreamSchoolManager = new DreamSchoolManager();
        }
        return dreamSchoolManager;
    }
}
