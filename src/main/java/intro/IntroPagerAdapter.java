package intro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.raldelix.R;

import java.util.List;

// Pages of IntroActivity's ViewPager, one layout intro_page per IntroPage
public class IntroPagerAdapter extends PagerAdapter {

    public Context context;
    public List<IntroPage> pages;

    public IntroPagerAdapter(Context context, List<IntroPage> pages) {
        this.context = context;
        this.pages = pages;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.intro_page, container, false);

        TextView title = (TextView) page.findViewById(R.id.intro_title);
        TextView description = (TextView) page.findViewById(R.id.intro_description);
        LottieAnimationView animation = (LottieAnimationView) page.findViewById(R.id.intro_animation);

        IntroPage introPage = pages.get(position);
        title.setText(introPage.getTitle());
        description.setText(introPage.getDescription());
        animation.setAnimation(introPage.getLottieRawRes());

        container.addView(page);
        return page;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
