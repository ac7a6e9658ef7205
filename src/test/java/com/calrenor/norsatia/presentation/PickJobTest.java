/*
 * Walks the company, store and intended-property pick screens through the Ui helpers. Each list is
 * awaited until it holds the expected number of rows, and a side-bar letter is touched to check
 * which row it selects. pick reopens the screen from its intent, types a search, taps the single
 * remaining row and returns the result intent. The test then checks the bean it carries.
 */
package com.calrenor.norsatia.presentation;

import static com.calrenor.norsatia.presentation.Ui.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.calrenor.norsatia.R;
import com.calrenor.norsatia.TestBackend;
import com.calrenor.norsatia.bean.CityBean;
import com.calrenor.norsatia.bean.CompanyBean;
import com.calrenor.norsatia.bean.PurposePropertyBean;
import com.calrenor.norsatia.bean.StoreBean;
import com.calrenor.norsatia.view.activity.property.PurposePropertyActivity;
import com.calrenor.norsatia.view.activity.user.BrokerCompanyActivity;
import com.calrenor.norsatia.view.activity.user.BrokerDoorActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PickJobTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void pickACompanyAStoreAndAPropertyBySearchAndSideBar() throws Exception {
        BrokerCompanyActivity companies = open(BrokerCompanyActivity.class, new Intent());
        list(companies, 4); // 安居, 宝城, 城东, Delta
        // Touching C selects row 2, the first entry under C in the sorted list, and the large
        // letter overlay then shows C.
        assertEquals(2, touchLetter(companies, "C"));
        assertEquals("C", text(companies, R.id.big_letter));
        CompanyBean company = (CompanyBean) pick(new Intent(companies, BrokerCompanyActivity.class),
                R.id.company_search, "宝城").getSerializableExtra("companyBean");
        assertEquals(102, company.getId());

        // The firmId extra, passed as a long 101, scopes the store list to one firm. That firm
        // yields two stores, and the same intent is reused for the search.
        Intent toStores = new Intent(companies, BrokerDoorActivity.class).putExtra("firmId", 101L);
        list(open(BrokerDoorActivity.class, toStores), 2);
        StoreBean store = (StoreBean) pick(toStores, R.id.broker_store, "滨江").getSerializableExtra("storeBean");
        assertEquals(1002, store.getId());

        CityBean city = new CityBean();
        city.setId(310100);
        Intent toProperties = new Intent(companies, PurposePropertyActivity.class).putExtra("cityBean", city);
        PurposePropertyActivity properties = open(PurposePropertyActivity.class, toProperties);
        list(properties, 2); // 滨江壹号 (B), 世纪花园 (S)
        // Touching S selects row 1, the second of the two properties.
        assertEquals(1, touchLetter(properties, "S"));
        PurposePropertyBean property = (PurposePropertyBean) pick(toProperties, R.id.purpose_property_search_name,
                "世纪").getSerializableExtra("purposePropertyBean");
        assertEquals(5002, property.getId());
    }
}
