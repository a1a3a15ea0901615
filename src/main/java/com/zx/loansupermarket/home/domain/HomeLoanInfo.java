/*
 * Holds one page of home-screen loan data as plain mutable fields: paging values, a count and two
 * lists of ListEntity rows, one named list and one named top_content. ListEntity is both a product
 * record and a row for a multi-type adapter: getItemType gives the row kind, span_size the grid
 * width it takes, and section with section_icon label header rows. The kind and span constants can
 * be read as Java statics or through the single Companion instance. Apart from the null checks on
 * id and section, setters store values as given and getters return the stored references.
 */
package com.zx.loansupermarket.home.domain;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zx.loansupermarket.vivo.R;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Every field starts null or zero and is filled only through the setters. page, limit and all_page
 * are held as strings, so any arithmetic on them needs the caller to parse them first.
 */
public final class HomeLoanInfo {
    private String all_page;
    private int count;
    private String limit;
    /**
     * Both lists hold the same ListEntity type, and each stays null until its setter is called.
     */
    private List<ListEntity> list;
    private String page;
    private List<ListEntity> top_content;

    public final String getAll_page() {
        return all_page;
    }

    public final int getCount() {
        return count;
    }

    public final String getLimit() {
        return limit;
    }

    public final List<ListEntity> getList() {
        return list;
    }

    public final String getPage() {
        return page;
    }

    public final List<ListEntity> getTop_content() {
        return top_content;
    }

    public final void setAll_page(String all_page) {
        this.all_page = all_page;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setLimit(String limit) {
        this.limit = limit;
    }

    public final void setList(List<ListEntity> list) {
        this.list = list;
    }

    public final void setPage(String page) {
        this.page = page;
    }

    public final void setTop_content(List<ListEntity> top_content) {
        this.top_content = top_content;
    }

    /**
     * Implements MultiItemEntity so a multi-type adapter can ask each row for its kind through
     * getItemType. The only constructor takes the header values, the kind and the span. The
     * product fields start unset and are filled through setters.
     */
    public static final class ListEntity implements MultiItemEntity {
        /**
         * The one shared instance through which the constants are read, including the span sizes
         * that are private on ListEntity.
         */
        public static final Companion Companion = new Companion(null);
        /**
         * Kind codes are SECTION_TYPE 0, TOP_TYPE 1 and RECOMMEND_TYPE 2. Each has a matching span
         * size: 4 for section and recommend rows, 1 for top rows. In a grid that honours these
         * spans, four top rows fill the width of one section row.
         */
        public static final int RECOMMEND_TYPE = 2;
        /**
         * Private, but readable through Companion.getRECOMMEND_TYPE_SPAN_SIZE, as are the other
         * two span sizes.
         */
        private static final int RECOMMEND_TYPE_SPAN_SIZE = 4;
        public static final int SECTION_TYPE = 0;
        private static final int SECTION_TYPE_SPAN_SIZE = 4;
        public static final int TOP_TYPE = 1;
        private static final int TOP_TYPE_SPAN_SIZE = 1;
        private String accounts_method;
        private List<String> apply_condition;
        private String c_time;
        private String company;
        private String contacts;
        private String contacts_phone;
        private String day_loan;
        private String desc;
        private int display;
        private String display_number;
        /**
         * Starts empty rather than null, and setId rejects null, so through the shown constructor
         * and setter id is never null.
         */
        private String id = "";
        private String introduce;
        /**
         * -1 matches none of the three kind codes, and the constructor always overwrites it.
         */
        private int itemType = -1;
        private String is_effect;
        private String loan_time;
        private String logo;
        private String max_deadline;
        private String max_position;
        private String min_deadline;
        private String min_position;
        private String name;
        private String number;
        private String rate;
        private List<String> repay_type;
        /**
         * Like id, section starts empty and its setter rejects null. The constructor also checks
         * it.
         */
        private String section = "";
        /**
         * A default icon resource that the constructor replaces with the caller's value.
         */
        private int section_icon = R.mipmap.ic_launcher;
        private String settlement_period;
        private String sort;
        /**
         * The default of 1 equals TOP_TYPE_SPAN_SIZE, and the constructor overwrites it too.
         */
        private int span_size = 1;
        /**
         * Raw element type, so nothing here fixes what the list's items are.
         */
        private List<?> tab;
        private int type;
        private String unit_price;
        private String website;

        /**
         * Gives callers access to the type and span constants. The single instance lives
         * in ListEntity.Companion.
         */
        public static final class Companion {
            private Companion() {
            }

            /**
             * The marker argument is ignored. ListEntity passes null here to create its single
             * Companion.
             */
            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            public final int getRECOMMEND_TYPE() {
                return ListEntity.RECOMMEND_TYPE;
            }

            public final int getRECOMMEND_TYPE_SPAN_SIZE() {
                return ListEntity.RECOMMEND_TYPE_SPAN_SIZE;
            }

            public final int getSECTION_TYPE() {
                return ListEntity.SECTION_TYPE;
            }

            public final int getSECTION_TYPE_SPAN_SIZE() {
                return ListEntity.SECTION_TYPE_SPAN_SIZE;
            }

            public final int getTOP_TYPE() {
                return ListEntity.TOP_TYPE;
            }

            public final int getTOP_TYPE_SPAN_SIZE() {
                return ListEntity.TOP_TYPE_SPAN_SIZE;
            }
        }

        /**
         * Builds a row from the four values a multi-type list needs. Example: new
         * ListEntity(title, icon, ListEntity.SECTION_TYPE, 4) gives a header row of kind 0
         * spanning 4. section is null-checked before any field is written. Every product field
         * keeps its default, and id stays empty.
         */
        public ListEntity(String section, int section_icon, int itemType, int span_size) {
            Intrinsics.checkParameterIsNotNull(section, "section");
            this.section = section;
            this.itemType = itemType;
            this.span_size = span_size;
            this.section_icon = section_icon;
        }

        public final String getAccounts_method() {
            return this.accounts_method;
        }

        public final List<String> getApply_condition() {
            return this.apply_condition;
        }

        public final String getC_time() {
            return this.c_time;
        }

        public final String getCompany() {
            return this.company;
        }

        public final String getContacts() {
            return this.contacts;
        }

        public final String getContacts_phone() {
            return this.contacts_phone;
        }

        public final String getDay_loan() {
            return this.day_loan;
        }

        public final String getDesc() {
            return this.desc;
        }

        public final int getDisplay() {
            return this.display;
        }

        public final String getDisplay_number() {
            return this.display_number;
        }

        public final String getId() {
            return this.id;
        }

        public final String getIntroduce() {
            return this.introduce;
        }

        /**
         * The adapter reads this to pick a layout for the row. It returns the kind given to the
         * constructor or the last value passed to setItemType.
         */
        @Override
        public int getItemType() {
            return this.itemType;
        }

        public final String getLoan_time() {
            return this.loan_time;
        }

        public final String getLogo() {
            return this.logo;
        }

        public final String getMax_deadline() {
            return this.max_deadline;
        }

        public final String getMax_position() {
            return this.max_position;
        }

        public final String getMin_deadline() {
            return this.min_deadline;
        }

        public final String getMin_position() {
            return this.min_position;
        }

        public final String getName() {
            return this.name;
        }

        public final String getNumber() {
            return this.number;
        }

        public final String getRate() {
            return this.rate;
        }

        public final List<String> getRepay_type() {
            return this.repay_type;
        }

        public final String getSection() {
            return this.section;
        }

        public final int getSection_icon() {
            return this.section_icon;
        }

        public final String getSettlement_period() {
            return this.settlement_period;
        }

        public final String getSort() {
            return this.sort;
        }

        public final int getSpan_size() {
            return this.span_size;
        }

        public final List<?> getTab() {
            return this.tab;
        }

        public final int getType() {
            return this.type;
        }

        public final String getUnit_price() {
            return this.unit_price;
        }

        public final String getWebsite() {
            return this.website;
        }

        /**
         * Getter for is_effect. Its matching setter is set_effect, at the end of the class.
         */
        public final String is_effect() {
            return this.is_effect;
        }

        public final void setAccounts_method(String accounts_method) {
            this.accounts_method = accounts_method;
        }

        public final void setApply_condition(List<String> apply_condition) {
            this.apply_condition = apply_condition;
        }

        public final void setC_time(String c_time) {
            this.c_time = c_time;
        }

        public final void setCompany(String company) {
            this.company = company;
        }

        public final void setContacts(String contacts) {
            this.contacts = contacts;
        }

        public final void setContacts_phone(String contacts_phone) {
            this.contacts_phone = contacts_phone;
        }

        public final void setDay_loan(String day_loan) {
            this.day_loan = day_loan;
        }

        public final void setDesc(String desc) {
            this.desc = desc;
        }

        public final void setDisplay(int display) {
            this.display = display;
        }

        public final void setDisplay_number(String display_number) {
            this.display_number = display_number;
        }

        /**
         * Rejects null with an exception, so id keeps the non-null value it starts with.
         */
        public final void setId(String id) {
            Intrinsics.checkParameterIsNotNull(id, "<set-?>");
            this.id = id;
        }

        public final void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        /**
         * Changing the kind leaves span_size as it was, because the two are set separately.
         */
        public final void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public final void setLoan_time(String loan_time) {
            this.loan_time = loan_time;
        }

        public final void setLogo(String logo) {
            this.logo = logo;
        }

        public final void setMax_deadline(String max_deadline) {
            this.max_deadline = max_deadline;
        }

        public final void setMax_position(String max_position) {
            this.max_position = max_position;
        }

        public final void setMin_deadline(String min_deadline) {
            this.min_deadline = min_deadline;
        }

        public final void setMin_position(String min_position) {
            this.min_position = min_position;
        }

        public final void setName(String name) {
            this.name = name;
        }

        public final void setNumber(String number) {
            this.number = number;
        }

        public final void setRate(String rate) {
            this.rate = rate;
        }

        public final void setRepay_type(List<String> repay_type) {
            this.repay_type = repay_type;
        }

        /**
         * Same null rule as setId: a null section throws instead of being stored.
         */
        public final void setSection(String section) {
            Intrinsics.checkParameterIsNotNull(section, "<set-?>");
            this.section = section;
        }

        public final void setSection_icon(int section_icon) {
            this.section_icon = section_icon;
        }

        public final void setSettlement_period(String settlement_period) {
            this.settlement_period = settlement_period;
        }

        public final void setSort(String sort) {
            this.sort = sort;
        }

        /**
         * Any int is stored, with no check against the row's kind.
         */
        public final void setSpan_size(int span_size) {
            this.span_size = span_size;
        }

        public final void setTab(List<?> tab) {
            this.tab = tab;
        }

        public final void setType(int type) {
            this.type = type;
        }

        public final void setUnit_price(String unit_price) {
            this.unit_price = unit_price;
        }

        public final void setWebsite(String website) {
            this.website = website;
        }

        /**
         * Setter for is_effect, named without the is_ prefix.
         */
        public final void set_effect(String is_effect) {
            this.is_effect = is_effect;
        }
    }
}
