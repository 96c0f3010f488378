/*
 * greenDAO session that owns the single DAO for NewPandaAnswerBean. The constructor clones that
 * DAO's config, gives the clone an identity scope of the requested type, builds the DAO and
 * registers it with the base session. clear() empties only that cloned scope.
 */
package com.melsator.furturemap_2.model.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: Knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig newPandaAnswerBeanDaoConfig;

    private final NewPandaAnswerBeanDao newPandaAnswerBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning first means the identity scope set up next belongs to this session's copy, and
        // the config held in the passed map is left unchanged.
        newPandaAnswerBeanDaoConfig = daoConfigMap.get(NewPandaAnswerBeanDao.class).clone();
        newPandaAnswerBeanDaoConfig.initIdentityScope(type);

        newPandaAnswerBeanDao = new NewPandaAnswerBeanDao(newPandaAnswerBeanDaoConfig, this);

        registerDao(NewPandaAnswerBean.class, newPandaAnswerBeanDao);
    }
    
    public void clear() {
        newPandaAnswerBeanDaoConfig.clearIdentityScope();
    }

    public NewPandaAnswerBeanDao getNewPandaAnswerBeanDao() {
        return newPandaAnswerBeanDao;
    }

}
