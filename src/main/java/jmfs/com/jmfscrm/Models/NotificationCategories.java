/*
 * NotificationCategories holds one notification category as a boxed Integer id and a name.
 * CategoryId is null until it is set, so unboxing it to an int before then throws a
 * NullPointerException.
 */
package jmfs.com.jmfscrm.Models;

public class NotificationCategories {

    private Integer CategoryId;
    private String CategoryName;

    public Integer getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.CategoryId = categoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        this.CategoryName = categoryName;
    }
}
