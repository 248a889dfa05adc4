/*
 * Binds one row per product module. The row's product strip is rebuilt on every bind, with one
 * freshly inflated view per product showing its name, formatted price and image. Each product view
 * carries its product as the tag and uses the shared click listener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.ModuleProductListModel;

import java.util.List;

/** 酒店商品: 一行一个模块, 模块名和它的商品 (图片, 名称, 价格); 点商品交给 clickListener, 商品在 tag 里 */
public class BoutiqueAdapter extends ListDataAdapter<ModuleProductListModel.DataEntity> {
    private final View.OnClickListener clickListener;

    public BoutiqueAdapter(Context context, List<ModuleProductListModel.DataEntity> modules, View.OnClickListener clickListener) {
        super(context, modules);
        this.clickListener = clickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the module row is recycled; the product views inside it are rebuilt below.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_boutique_module, parent, false);
        ModuleProductListModel.DataEntity module = data.get(position);
        ((TextView) view.findViewById(R.id.tv_module_name)).setText(module.getModuleName());
        LinearLayout products = (LinearLayout) view.findViewById(R.id.ll_products);
        // A recycled row still holds the previous module's products; without clearing, they would
        // pile up next to the new ones.
        products.removeAllViews();
        for (ModuleProductListModel.DataEntity.ProductEntity product : module.getProduct()) {
            View item = LayoutInflater.from(context).inflate(R.layout.item_boutique_product, products, false);
            ((TextView) item.findViewById(R.id.tv_product_name)).setText(product.getProductName());
            ((TextView) item.findViewById(R.id.tv_product_price)).setText(context.getString(R.string.hotel_goods_price, product.getSellPrice()));
            // The image loads with R.mipmap.ic_default passed as the default image.
            ImageLoader.getInstance().loadImage(context, product.getImgUrl(), (ImageView) item.findViewById(R.id.iv_product), R.mipmap.ic_default);
            // The listener is shared by all product views, so it reads the product back from the
            // tag of the clicked view.
            item.setTag(product);
            item.setOnClickListener(clickListener);
            products.addView(item);
        }
        return view;
    }
}
