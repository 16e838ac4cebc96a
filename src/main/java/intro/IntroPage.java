package intro;

// One page of the intro: a title, a description and a Lottie animation (R.raw)
public class IntroPage {

    public String title;
    public String description;
    public int lottieRawRes;

    public IntroPage(String title, String description, int lottieRawRes) {
        this.title = title;
        this.description = description;
        this.lottieRawRes = lottieRawRes;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getLottieRawRes() {
        return lottieRawRes;
    }

}
