package jmfs.com.jmfscrm.BlurMenu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import jmfs.com.jmfscrm.R;

/**
 * The floating grid menu. Constant.onClickButton puts it over the screen (R.id.main_frame), where
 * it shows the items of setupMenu on a blurred copy of the screen. A tapped item goes to the
 * OnClickMenuListener with its position; a tap beside the items goes with position -1, which
 * only closes the menu.
 */
public class GridMenuFragment extends Fragment {

    public interface OnClickMenuListener {
        void onClickMenu(GridMenu gridMenu, int position);
    }

    private List<GridMenu> mMenus = new ArrayList<>();
    private OnClickMenuListener mListener;

    public static GridMenuFragment newInstance() {
        return new GridMenuFragment();
    }

    public void setupMenu(List<GridMenu> menus) {
        mMenus = menus;
    }

    public void setOnClickMenuListener(OnClickMenuListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grid_menu, container, false);

        // The blur: a copy of the screen drawn at an eighth of its size and stretched back.
        View screen = getActivity().getWindow().getDecorView();
        if (screen.getWidth() >= 8 && screen.getHeight() >= 8) {
            Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(shot));
            ((ImageView) view.findViewById(R.id.grid_menu_blur)).setImageBitmap(
                    Bitmap.createScaledBitmap(shot, screen.getWidth() / 8, screen.getHeight() / 8, true));
            shot.recycle();
        }

        GridMenuAdapter adapter = new GridMenuAdapter(getActivity());
        adapter.addAll(mMenus);
        GridView gridView = (GridView) view.findViewById(R.id.grid_menu_grid);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (mListener != null) {
                    mListener.onClickMenu(mMenus.get(position), position);
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // handleClick reads the title of every item but the first, so an untitled one is
                // passed.
                if (mListener != null) {
                    mListener.onClickMenu(new GridMenu("", 0), -1);
                }
            }
        });
        return view;
    }
}
