package app.report.list;

import app.account.Account;
import app.filter.BaseListFilter;

public final class ReportListFilter extends BaseListFilter {
    public ReportListFilter(Account account) {
        super(account);
    }

    /**
     * The name is a constant, the same for every account.
     */
    @Override
    public final String getFilterName() {
        return "ReportListFilter";
    }
}
